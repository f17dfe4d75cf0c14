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

import com.rj.itemengine.R;

import java.util.concurrent.TimeUnit;

/**
 * A daily job that may post a notification opening the app. Each job does its work at once in
 * onStartJob and returns false.
 */
abstract class ReminderJob extends JobService {

    /**
     * Uses a fixed job id, so scheduling again replaces the pending job.
     */
    static void schedule(Context context, int jobId, Class<? extends ReminderJob> jobClass) {
        JobInfo jobInfo = new JobInfo.Builder(jobId, new ComponentName(context, jobClass))
                .setPeriodic(TimeUnit.DAYS.toMillis(1))
                .build();
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        jobScheduler.schedule(jobInfo);
    }

    /**
     * The notification id is also the request code, which keeps the two jobs' PendingIntents
     * apart: their intents differ only in extras.
     */
    void notify(int notificationId, String channelId, Intent intent, int title, int text) {
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId, intent, flags);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.drawable.ic_unread_fact)
                .setContentTitle(getString(title))
                .setContentText(getString(text))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.notify(notificationId, builder.build());
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
