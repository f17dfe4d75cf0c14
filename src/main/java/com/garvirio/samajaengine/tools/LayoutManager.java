/*
 * Classifies the device as a phone or a 7- or 10-inch tablet from the context's configuration. It
 * also reports orientation and screen size and converts dp to pixels.
 */
package com.garvirio.samajaengine.tools;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

/**
 * Device type, orientation and screen size lookups.
 */
public class LayoutManager {

    /**
     * Smallest-width thresholds in dp: 600 to 719 counts as TABLET_7, and 720 or more as
     * TABLET_10.
     */
    private static final int TABLET_7_MIN_WIDTH_DP = 600;
    private static final int TABLET_10_MIN_WIDTH_DP = 720;

    public static boolean isTablet(Context context) {
        return getDeviceType(context) != DeviceType.PHONE;
    }

    /**
     * Decided by the smallest screen width, so it does not change with orientation.
     */
    public static DeviceType getDeviceType(Context context) {
        int smallestWidthDp = context.getResources().getConfiguration().smallestScreenWidthDp;
        // The larger threshold is tested first: 800 gives TABLET_10, 650 gives TABLET_7 and 360
        // gives PHONE.
        if (smallestWidthDp >= TABLET_10_MIN_WIDTH_DP) return DeviceType.TABLET_10;
        if (smallestWidthDp >= TABLET_7_MIN_WIDTH_DP) return DeviceType.TABLET_7;
        return DeviceType.PHONE;
    }

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Returns {width, height} in pixels.
     */
    public static int[] getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // These follow the current orientation, unlike getDeviceType, so width and height swap
        // when the device turns.
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    public static int dpToPx(Context context, int dp) {
        // Rounds to the nearest pixel: 16 dp at density 1.5 gives 24, and 5 dp gives 7.5, rounded
        // to 8.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
