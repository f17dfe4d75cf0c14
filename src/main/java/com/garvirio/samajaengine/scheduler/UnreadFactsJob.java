/*
 * Daily job service that asks the facts database whether any fact is still unread. If one is, it
 * posts a notification whose intent tells the main activity, under Consts.START_TYPE, to start
 * with the unread facts. Scheduling and posting go through ReminderJob.
 */
package com.garvirio.samajaengine.scheduler;

import android.app.job.JobParameters;
import android.content.Context;
import android.content.Intent;

import com.garvirio.samajaengine.Consts;
import com.garvirio.samajaengine.SamajaApplication;
import com.garvirio.samajengine.ActivityUtils;
import com.rj.itemengine.R;

/**
 * Daily job that reminds about unread facts with a notification opening the unread category.
 */
public class UnreadFactsJob extends ReminderJob {

    private static final int JOB_ID = 1001;
    private static final int NOTIFICATION_ID = 1001;

    public static void schedule(Context context) {
        schedule(context, JOB_ID, UnreadFactsJob.class);
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        // Also false once checkIfAvailable has failed to open the database, so no reminder is
        // posted then.
        if (SamajaApplication.getDbHelper(this).isUnreadFactsAvailable()) {
            Intent intent = new Intent(this, ActivityUtils.getMainActivityClass());
            intent.putExtra(Consts.START_TYPE, Consts.START_FOR_UNREAD);
            notify(NOTIFICATION_ID, SamajaApplication.ID_UNREAD_ITEM_CHANNEL, intent,
                    R.string.unread_notification_title, R.string.unread_notification_text);
        }
        return false;
    }
}
