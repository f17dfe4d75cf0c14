/*
 * Reports ActivityPaid as the main activity class for callers that need one.
 */
package com.garvirio.samajengine;

import com.garvirio.samajanuznajaknyga.ui.ActivityPaid;

public class ActivityUtils {
    public static Class getMainActivityClass() {
        return ActivityPaid.class;
    }
}
