/*
 * Static helpers that send an exception or message to Timber at error priority.
 */
package com.garvirio.samajaengine.tools;

import android.util.Log;

import timber.log.Timber;

public class Logger {
	public static final String TAG = "Logger";

	public static void logException(Exception e) {
		Timber.log(Log.ERROR, e);
	}

	public static void log(String message) {
		Timber.log(Log.ERROR, message);
	}
}
