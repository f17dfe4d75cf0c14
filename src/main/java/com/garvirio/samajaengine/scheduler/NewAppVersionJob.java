package com.garvirio.samajaengine.scheduler;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.garvirio.samajaengine.SamajaApplication;
import com.garvirio.samajaengine.storagemanager.StorageManager;
import com.garvirio.samajengine.ActivityUtils;
import com.rj.itemengine.BuildConfig;
import com.rj.itemengine.R;

import java.util.concurrent.TimeUnit;

/**
 * Daily job that tells once per update that the app was updated.
 */
public class NewAppVersionJob extends JobService {

    private static final int JOB_ID = 1002;
    private static final int NOTIFICATION_ID = 1002;
    private static final String KEY_LAST_VERSION_CODE = "lastVersionCode";
    /**
     * Stored value when no run has stored a version yet.
     */
    private static final int NO_VERSION = -1;

    /**
     * Uses a fixed job id, so scheduling again replaces the pending job.
     */
    public static void schedule(Context context) {
        JobInfo jobInfo = new JobInfo.Builder(JOB_ID, new ComponentName(context, NewAppVersionJob.class))
                .setPeriodic(TimeUnit.DAYS.toMillis(1))
                .build();
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        jobScheduler.schedule(jobInfo);
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        StorageManager storageManager = SamajaApplication.getStorageManager(this);
        int lastVersionCode = storageManager.getInt(KEY_LAST_VERSION_CODE, NO_VERSION);
        // The first run only stores the version.
        if (lastVersionCode != NO_VERSION && BuildConfig.VERSION_CODE > lastVersionCode) {
            Intent intent = new Intent(this, ActivityUtils.getMainActivityClass());
            int flags = PendingIntent.FLAG_UPDATE_CURRENT;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                flags |= PendingIntent.FLAG_IMMUTABLE;
            }
            // Its own request code keeps this PendingIntent apart from the other job's, whose
            // intent differs only in extras.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, NOTIFICATION_ID, intent, flags);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, SamajaApplication.ID_NEW_APP_CHANNEL)
                    .setSmallIcon(R.drawable.ic_unread_fact)
                    .setContentTitle(getString(R.string.new_version_notification_title))
                    .setContentText(getString(R.string.new_version_notification_text))
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true);
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notificationManager.notify(NOTIFICATION_ID, builder.build());
        }
        storageManager.saveInt(KEY_LAST_VERSION_CODE, BuildConfig.VERSION_CODE);
        // All work is done above, so the job is already finished.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
