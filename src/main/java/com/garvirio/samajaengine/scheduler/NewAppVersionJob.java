/*
 * Daily job service that compares the running build's version code with the one it stored on its
 * previous run. onStartJob reads the stored code through the application's StorageManager and
 * posts a notification through ReminderJob.notify when the build is newer. It then stores the
 * current code, so one update is announced one time.
 */
package com.garvirio.samajaengine.scheduler;

import android.app.job.JobParameters;
import android.content.Context;
import android.content.Intent;

import com.garvirio.samajaengine.SamajaApplication;
import com.garvirio.samajaengine.storagemanager.StorageManager;
import com.garvirio.samajengine.ActivityUtils;
import com.rj.itemengine.BuildConfig;
import com.rj.itemengine.R;

/**
 * Daily job that tells once per update that the app was updated.
 */
public class NewAppVersionJob extends ReminderJob {

    /**
     * Both ids differ from UnreadFactsJob's 1001, so the two jobs do not replace each other's
     * schedule or each other's notification.
     */
    private static final int JOB_ID = 1002;
    private static final int NOTIFICATION_ID = 1002;
    private static final String KEY_LAST_VERSION_CODE = "lastVersionCode";
    /**
     * Stored value when no run has stored a version yet.
     */
    private static final int NO_VERSION = -1;

    public static void schedule(Context context) {
        schedule(context, JOB_ID, NewAppVersionJob.class);
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        StorageManager storageManager = SamajaApplication.getStorageManager(this);
        int lastVersionCode = storageManager.getInt(KEY_LAST_VERSION_CODE, NO_VERSION);
        // The first run only stores the version.
        if (lastVersionCode != NO_VERSION && BuildConfig.VERSION_CODE > lastVersionCode) {
            notify(NOTIFICATION_ID, SamajaApplication.ID_NEW_APP_CHANNEL,
                    new Intent(this, ActivityUtils.getMainActivityClass()),
                    R.string.new_version_notification_title, R.string.new_version_notification_text);
        }
        // Stored on every run, with or without a notification: stored 5 and build 6 notifies and
        // saves 6, and the next day 6 against 6 stays silent.
        storageManager.saveInt(KEY_LAST_VERSION_CODE, BuildConfig.VERSION_CODE);
        // The work is already done, so the job reports that nothing keeps running.
        return false;
    }
}
