// Stand-in for the Fabric SDK entry point (io.fabric.sdk.android.Fabric), which is not served on
// Maven Central; not the real service. It only writes the kits it is given to the Android log.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

public class Fabric {

    private static final String TAG = "Fabric";

    public static void with(Context context, Kit... kits) {
        for (Kit kit : kits) {
            Log.i(TAG, "with: " + kit);
        }
    }
}
