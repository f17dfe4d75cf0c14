/*
 * Checks the first start, the permission gate, later starts and the notification channels. Without
 * storage permission the activity shows the permissions dialog. Granting it finishes the activity
 * and starts it again, and the new start shows the menu tiles. A later start goes to the facts
 * pager, and the app's onCreate makes both channels once permission is held.
 */
package com.garvirio.samajaengine;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.DialogFragment;
import android.view.View;

import com.garvirio.samajaengine.tools.permissionsmanager.PermissionsManager;
import com.garvirio.samajaengine.ui.ContentFragmentHorizontal;
import com.garvirio.samajaengine.ui.MainFragment;
import com.garvirio.samajaengine.ui.PermissionsDialog;
import com.garvirio.samajanuznajaknyga.ui.ActivityPaid;
import com.rj.itemengine.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start and the permission gate. Run alone, it prints what the screen shows.
 */
public class StartTest extends AppTest {

    @Test
    public void firstStartAsksForStorageThenOpensTheMainMenu() {
        // The activity is built directly, with storage not granted, so the permissions dialog is
        // what shows first.
        ActivityPaid first = Robolectric.buildActivity(ActivityPaid.class, launcherIntent()).setup().get();
        settle();
        DialogFragment permissions = (DialogFragment) dialog(first);
        assertTrue(permissions instanceof PermissionsDialog);
        System.out.println("Screen: " + texts(permissions.getDialog().getWindow().getDecorView()));

        // Submit requests exactly one permission, WRITE_EXTERNAL_STORAGE.
        permissions.getDialog().findViewById(R.id.bt_submit).performClick();
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(first).getLastRequestedPermission().requestedPermissions);
        // The grant is recorded before the result is delivered, so the activity finds the
        // permission held.
        grantStorage();
        first.onRequestPermissionsResult(PermissionsManager.REQUEST_CODE,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        // A granted result makes the activity finish and start itself again.
        assertTrue(first.isFinishing());

        Intent restart = nextStarted(first);
        assertEquals(ActivityPaid.class.getName(), restart.getComponent().getClassName());
        ActivityPaid main = start(restart);
        assertTrue(content(main) instanceof MainFragment);
        View tiles = main.findViewById(R.id.tileLayout);
        List<String> shown = texts(tiles);
        System.out.println("Screen: " + shown);
        // The restarted menu shows six texts, including the all-facts tile.
        assertEquals(6, shown.size());
        assertTrue(shown.contains(main.getString(R.string.all_facts)));
    }

    @Test
    public void laterStartWithUnreadFactsOpensTheFacts() {
        start();
        // A start after the first one, with unread facts stored, skips the menu for the facts
        // pager.
        ActivityPaid again = start();
        assertTrue(content(again) instanceof ContentFragmentHorizontal);
    }

    @Test
    public void channelsAreMadeAtAppStartWhenPermissionIsHeld() {
        grantStorage();
        // onCreate runs again after the grant so that channel creation sees the permission held.
        app.onCreate();
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        assertNotNull(notifications.getNotificationChannel(SamajaApplication.ID_UNREAD_ITEM_CHANNEL));
        assertNotNull(notifications.getNotificationChannel(SamajaApplication.ID_NEW_APP_CHANNEL));
    }
}
