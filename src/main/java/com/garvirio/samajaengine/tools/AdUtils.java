/*
 * Ad setup hook whose init accepts a Context and performs no work.
 */
package com.garvirio.samajaengine.tools;

import android.content.Context;

public class AdUtils {
    public static void init(Context context) {
    }
}
