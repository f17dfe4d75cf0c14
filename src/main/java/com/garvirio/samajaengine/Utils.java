package com.garvirio.samajaengine;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.garvirio.samajaengine.tools.LayoutManager;

import java.io.File;

public class Utils {

    /**
     * Shows a long toast.
     */
    public static void toast(Context context, int resId) {
        toast(context, resId, true);
    }

    public static void toast(Context context, int resId, boolean isLong) {
        Toast.makeText(context, resId, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    /**
     * Deletes everything inside the internal and external cache folders; the folders themselves
     * stay.
     */
    public static void trimCache(Context context) {
        clearDir(context.getCacheDir());
        clearDir(context.getExternalCacheDir());
    }

    private static void clearDir(File dir) {
        if (dir == null) return;
        File[] children = dir.listFiles();
        if (children == null) return;
        for (File child : children) {
            if (child.isDirectory()) clearDir(child);
            child.delete();
        }
    }

    /**
     * Sets dp, converted to pixels, as the left and right padding; top and bottom are kept. The
     * padding type does not change the result.
     */
    public static void setViewPadding(Context context, View view, PaddingType paddingType, int dp) {
        int px = LayoutManager.dpToPx(context, dp);
        view.setPadding(px, view.getPaddingTop(), px, view.getPaddingBottom());
    }

    /**
     * Opens the package's page in the store app, or the web page when no store app handles it.
     */
    public static void launchPlayStore(Context context, String packageName) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
