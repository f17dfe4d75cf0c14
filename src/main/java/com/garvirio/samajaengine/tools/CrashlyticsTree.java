package com.garvirio.samajaengine.tools;

import com.crashlytics.android.Crashlytics;

import timber.log.Timber;

/**
 * A simple Timber.Tree implementation which delegates logging to Crashlytics
 */
public class CrashlyticsTree extends Timber.Tree {
    @Override
    protected void log(int priority, String tag, String message, Throwable t) {
        // Priority is ignored, and a missing throwable appends the text "null".
        Crashlytics.log(tag + ": " + message + " " + t);
    }
}
