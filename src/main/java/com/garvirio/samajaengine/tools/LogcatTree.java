package com.garvirio.samajaengine.tools;

import android.util.Log;

import timber.log.Timber;

/**
 * A simple Timber.Tree implementation which delegates logging to android.util.Log
 */
public class LogcatTree extends Timber.Tree {
    @Override
    protected void log(int priority, String tag, String message, Throwable t) {
        // Everything is logged at error level regardless of priority, and a null throwable prints
        // as "null".
        Log.e(tag, message + " " + t);
    }
}
