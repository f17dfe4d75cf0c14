/*
 * Checks the two scheduled jobs the app registers: the unread-facts reminder and the new-version
 * notice. Each test starts the activity, counts pending jobs for a service with pending, then
 * builds the job service with Robolectric. It calls onStartJob directly with null parameters and
 * reads posted notifications through the notification manager's shadow, returned by notifications.
 */
package com.garvirio.samajaengine;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.Intent;

import com.garvirio.samajaengine.dataStructures.Category;
import com.garvirio.samajaengine.dataStructures.Item;
import com.garvirio.samajaengine.scheduler.NewAppVersionJob;
import com.garvirio.samajaengine.scheduler.UnreadFactsJob;
import com.garvirio.samajaengine.ui.ContentFragmentHorizontal;
import com.garvirio.samajanuznajaknyga.ui.ActivityPaid;
import com.rj.itemengine.BuildConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNotificationManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The unread reminder and the new version notice.
 */
public class RemindersTest extends AppTest {

    @Test
    public void unreadReminderIsScheduledOnceAndOpensTheUnreadFacts() {
        start();
        start();
        // Two starts still leave exactly one pending reminder, so the job is not scheduled twice.
        assertEquals(1, pending(UnreadFactsJob.class));
        UnreadFactsJob job = Robolectric.buildService(UnreadFactsJob.class).create().get();
        job.onStartJob(null);

        Notification notification = notifications().getAllNotifications().get(0);
        assertEquals(SamajaApplication.ID_UNREAD_ITEM_CHANNEL, notification.getChannelId());
        // The notification's saved intent carries startType 1, and starting the activity with it
        // opens the facts pager in UNREAD.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(1, open.getIntExtra("startType", -1));
        ActivityPaid opened = start(open);
        assertTrue(content(opened) instanceof ContentFragmentHorizontal);
        assertEquals(Category.UNREAD, SamajaApplication.getCurrentCategory(app));

        // With every fact marked read and the tray cleared, the job posts nothing, so it reminds
        // only while unread facts exist.
        for (Item fact : db().getAllFactsSearch()) {
            db().setFactRead(fact.id);
        }
        app.getSystemService(NotificationManager.class).cancelAll();
        job.onStartJob(null);
        assertEquals(0, notifications().size());
    }

    @Test
    public void newVersionNoticeIsPostedOnlyAfterAVersionChange() {
        start();
        assertEquals(1, pending(NewAppVersionJob.class));
        NewAppVersionJob job = Robolectric.buildService(NewAppVersionJob.class).create().get();
        // Two runs with the stored version unchanged post nothing.
        job.onStartJob(null);
        job.onStartJob(null);
        assertEquals(0, notifications().size());

        // A stored version one below the build's makes the next run post on the new-app channel
        // and store the current version code.
        SamajaApplication.getStorageManager(app).saveInt("lastVersionCode", BuildConfig.VERSION_CODE - 1);
        job.onStartJob(null);
        Notification notification = notifications().getAllNotifications().get(0);
        assertEquals(SamajaApplication.ID_NEW_APP_CHANNEL, notification.getChannelId());
        assertEquals(BuildConfig.VERSION_CODE, SamajaApplication.getStorageManager(app).getInt("lastVersionCode", -1));
    }

    /**
     * Counts pending jobs whose service component's class name equals the given class's name;
     * after two starts this gives 1 for UnreadFactsJob.
     */
    private int pending(Class<? extends JobService> service) {
        int count = 0;
        for (JobInfo job : app.getSystemService(JobScheduler.class).getAllPendingJobs()) {
            if (job.getService().getClassName().equals(service.getName())) {
                count++;
            }
        }
        return count;
    }

    private ShadowNotificationManager notifications() {
        return shadowOf(app.getSystemService(NotificationManager.class));
    }
}
