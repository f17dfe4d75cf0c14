package com.rj.itemengine;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.garvirio.samajanuznajaknyga.paid";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "snkPaid";
  public static final int VERSION_CODE = 163;
  public static final String VERSION_NAME = "5.2";
  public static final String FLAVOR_module = "snk";
  public static final String FLAVOR_type = "paid";
  public static final boolean IS_FREE = false;
}
