package com.garvirio.samajaengine.tools.permissionsmanager;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.garvirio.samajengine.ActivityUtils;

/**
 * The storage permission the app needs to write fact images.
 */
public class PermissionsManager {

    public static final int REQUEST_CODE = 100;

    public static boolean hasPermissions(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermissions(Activity activity) {
        ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE);
    }

    /**
     * On a grant the main activity is started afresh, without saved state, and the old one
     * finishes. A denial changes nothing; the activity shows the dialog again on resume.
     */
    public static void onActivityResult(Activity activity, int requestCode, int grantResult) {
        if (requestCode == REQUEST_CODE && grantResult == PackageManager.PERMISSION_GRANTED) {
            activity.startActivity(new Intent(activity, ActivityUtils.getMainActivityClass()));
            activity.finish();
        }
    }
}
