/*
 * Drives the app's dialogs through their buttons, the back key, looper time and connectivity
 * broadcasts. dialog() finds the dialog by fragment tag, the local click taps inside its window
 * and waits for the app's threads, and the store page shows up as the next started intent, so each
 * step checks both what dialog is left up and what was started. The offline paths use the shadowed
 * ConnectivityManager: rateOffline leaves the waiting dialog up, and connect sets a network,
 * broadcasts it and waits out the second the dialog takes before acting.
 */
package com.garvirio.samajaengine;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garvirio.samajaengine.dataStructures.Category;
import com.garvirio.samajaengine.dataStructures.ListItem;
import com.garvirio.samajaengine.ui.AboutFragment;
import com.garvirio.samajaengine.ui.AdNoInternetDialog;
import com.garvirio.samajaengine.ui.ContentFragmentHorizontal;
import com.garvirio.samajaengine.ui.ExitDialog;
import com.garvirio.samajaengine.ui.MainFragment;
import com.garvirio.samajaengine.ui.RateDialog;
import com.garvirio.samajaengine.ui.WaitingForInternetAdDialog;
import com.garvirio.samajanuznajaknyga.ui.ActivityPaid;
import com.rj.itemengine.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rate, waiting-for-internet, About, exit and ad-no-internet dialogs.
 */
public class DialogsTest extends AppTest {

    /**
     * The data of the intent that the rate and ad dialogs start to open the paid package's store
     * page.
     */
    private static final String STORE_PAGE = "market://details?id=com.garvirio.samajanuznajaknyga.paid";

    @Test
    public void rateDialogOpensFromTileDrawerAndContentAndRateOpensTheStore() {
        ActivityPaid activity = start();
        ((DialogFragment) dialog(activity)).dismiss();
        // The About dialog that start() leaves up was dismissed just above; the rate tile on the
        // menu screen opens the rate dialog, and cancel closes it without starting anything.
        activity.findViewById(R.id.rate).performClick();
        settle();
        assertTrue(dialog(activity) instanceof RateDialog);
        click(dialog(activity), R.id.bt_cancel);
        assertNull(dialog(activity));

        // Opening all facts puts the facts content in place, whose recommend icon opens the same
        // dialog.
        activity.findViewById(R.id.all_facts).performClick();
        settle();
        activity.findViewById(R.id.recommendImageView).performClick();
        settle();
        assertTrue(dialog(activity) instanceof RateDialog);
        click(dialog(activity), R.id.bt_cancel);
        assertNull(dialog(activity));

        clickDrawer(activity, R.string.recommend_app);
        settle();
        assertTrue(dialog(activity) instanceof RateDialog);
        // Only submit stores the "rate" flag; the next test shows that Not now and back leave it
        // unset.
        click(dialog(activity), R.id.bt_submit);
        assertNull(dialog(activity));
        assertEquals(STORE_PAGE, nextStarted(activity).getDataString());
        assertTrue(storage().getBoolean("rate", false));
    }

    @Test
    public void rateDialogPopsUpAfterTwentyMinutesOnTheFactsAndNotNowOrBackPostponesIt() {
        start();
        ActivityPaid activity = start();
        assertTrue(content(activity) instanceof ContentFragmentHorizontal);
        // 19 minutes of looper time shows no dialog, and one more minute brings it, so the timer
        // fires at 20 minutes.
        idleFor(Duration.ofMinutes(19));
        assertNull(dialog(activity));
        idleFor(Duration.ofMinutes(1));
        assertTrue(dialog(activity) instanceof RateDialog);

        // Not now closes the dialog and the timer starts over: another 20 minutes shows it again.
        click(dialog(activity), R.id.bt_cancel);
        assertNull(dialog(activity));
        idleFor(Duration.ofMinutes(20));
        DialogFragment again = (DialogFragment) dialog(activity);
        assertTrue(again instanceof RateDialog);

        // A back key sent to the dialog's window closes it like Not now, and the timer again
        // brings it back after 20 minutes.
        again.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        settle();
        assertNull(dialog(activity));
        idleFor(Duration.ofMinutes(20));
        assertTrue(dialog(activity) instanceof RateDialog);
        assertFalse(storage().getBoolean("rate", false));
    }

    @Test
    public void waitingForInternetRunsThePendingRateOnceConnectedAndCancelDropsIt() {
        grantStorage();
        // Built by hand rather than through start(), so the controller is kept for the recreate
        // step at the end.
        ActivityController<ActivityPaid> controller =
                Robolectric.buildActivity(ActivityPaid.class, launcherIntent()).setup();
        settle();
        ActivityPaid activity = controller.get();
        rateOffline(activity);
        assertTrue(dialog(activity) instanceof WaitingForInternetAdDialog);
        assertNull(nextStarted(activity));

        connect(activity);
        assertNull(dialog(activity));
        assertEquals(STORE_PAGE, nextStarted(activity).getDataString());
        assertTrue(storage().getBoolean("rate", false));

        // Second round: cancel on the waiting dialog drops the pending action, so a later
        // connection starts nothing.
        rateOffline(activity);
        click(dialog(activity), R.id.bt_cancel);
        assertNull(dialog(activity));
        connect(activity);
        assertNull(nextStarted(activity));

        // Cancel in the second between the connection and the action drops it too.
        rateOffline(activity);
        announceConnection(activity);
        click(dialog(activity), R.id.bt_cancel);
        // The second passes after the cancel, so a delayed action still pending would have started
        // the store by now.
        idleFor(Duration.ofSeconds(1));
        assertNull(nextStarted(activity));

        // Recreated with the activity, the dialog has lost its action and closes.
        rateOffline(activity);
        activity = controller.recreate().get();
        settle();
        // Even with a connection broadcast, the recreated activity starts nothing and the dialog
        // is gone.
        connect(activity);
        assertNull(dialog(activity));
        assertNull(nextStarted(activity));
    }

    @Test
    public void aboutShowsLogoTextAndListOpensUnreadAndTwentyOneLogoTapsConsume() {
        ActivityPaid activity = start();
        DialogFragment about = (DialogFragment) dialog(activity);
        assertTrue(about instanceof AboutFragment);
        ImageView logo = about.getDialog().findViewById(R.id.imageView);
        assertNotNull(logo.getDrawable());
        assertEquals(activity.getString(R.string.about_text),
                ((TextView) about.getDialog().findViewById(R.id.textView)).getText().toString());
        ListView list = about.getDialog().findViewById(R.id.list);
        String[] titles = new String[list.getAdapter().getCount()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = ((ListItem) list.getAdapter().getItem(i)).title;
        }
        assertEquals(Arrays.asList(activity.getString(R.string.share_app), activity.getString(R.string.report_bug),
                activity.getString(R.string.recommend_app), activity.getString(R.string.download_other_app)),
                Arrays.asList(titles));

        // Twenty taps on the logo change nothing; the 21st sets the stored "ads" flag and shows
        // the consumed toast, so the tap count is exact.
        for (int i = 0; i < 20; i++) {
            click(about, R.id.imageView);
        }
        assertFalse(storage().getBoolean("ads", false));
        click(about, R.id.imageView);
        assertTrue(storage().getBoolean("ads", false));
        assertEquals("Purchase consumed", ShadowToast.getTextOfLatestToast());

        // Closing About leads to the unread category in the facts content.
        click(about, R.id.bt_cancel);
        assertNull(dialog(activity));
        assertTrue(content(activity) instanceof ContentFragmentHorizontal);
        assertEquals(Category.UNREAD, SamajaApplication.getCurrentCategory(activity));
    }

    @Test
    public void backOnTheMenuShowsExitWhoseCancelOpensUnreadShuffled() {
        ActivityPaid activity = start();
        ((DialogFragment) dialog(activity)).dismiss();
        // Back on the menu screen shows the exit dialog while the menu stays as content.
        activity.onBackPressed();
        settle();
        DialogFragment exit = (DialogFragment) dialog(activity);
        assertTrue(exit instanceof ExitDialog);
        // Exit itself ends the process (System.exit), so only its presence is checked.
        assertEquals(activity.getString(R.string.exit),
                ((TextView) exit.getDialog().findViewById(R.id.bt_submit)).getText().toString());
        assertTrue(content(activity) instanceof MainFragment);

        // Cancel does not return to the menu: it opens the unread facts with shuffle on.
        click(exit, R.id.bt_cancel);
        assertNull(dialog(activity));
        assertTrue(content(activity) instanceof ContentFragmentHorizontal);
        assertEquals(Category.UNREAD, SamajaApplication.getCurrentCategory(activity));
        assertTrue(SamajaApplication.getIsShuffled(activity));
    }

    @Test
    public void adNoInternetNotNowClosesAndSubmitOpensThePaidAppOrWaitsOffline() {
        ActivityPaid activity = start();
        // Shown directly through the activity, for three rounds: Not now, submit online, and
        // submit offline.
        activity.showDialog(AdNoInternetDialog.newInstance());
        settle();
        click(dialog(activity), R.id.bt_cancel);
        assertNull(dialog(activity));
        assertNull(nextStarted(activity));

        activity.showDialog(AdNoInternetDialog.newInstance());
        settle();
        click(dialog(activity), R.id.bt_submit);
        assertNull(dialog(activity));
        assertEquals(STORE_PAGE, nextStarted(activity).getDataString());

        // Offline, submit swaps to the waiting dialog, and the store opens only after connect.
        setOnline(false);
        activity.showDialog(AdNoInternetDialog.newInstance());
        settle();
        click(dialog(activity), R.id.bt_submit);
        assertTrue(dialog(activity) instanceof WaitingForInternetAdDialog);
        assertNull(nextStarted(activity));
        connect(activity);
        assertEquals(STORE_PAGE, nextStarted(activity).getDataString());
    }

    /**
     * Takes the fragment as Object so callers can pass dialog(activity) straight in; the view is
     * looked up in the dialog's own window, not the activity's.
     */
    private static void click(Object dialog, int id) {
        ((DialogFragment) dialog).getDialog().findViewById(id).performClick();
        settle();
    }

    /**
     * Moves the main looper's clock so delayed posts run, then waits out any threads they started.
     */
    private static void idleFor(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
        settle();
    }

    /**
     * A null active network means offline; online is a connected Wi-Fi network. The info is
     * returned so the broadcast can carry it.
     */
    private NetworkInfo setOnline(boolean online) {
        NetworkInfo info = online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null;
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(info);
        return info;
    }

    /**
     * Rate is tapped while offline, which leaves the waiting-for-internet dialog up.
     */
    private void rateOffline(ActivityPaid activity) {
        setOnline(false);
        activity.showDialog(RateDialog.newInstance(false));
        settle();
        click(dialog(activity), R.id.bt_submit);
    }

    /**
     * A connection appears and is broadcast; the waiting dialog acts a second later.
     */
    private void connect(ActivityPaid activity) {
        announceConnection(activity);
        idleFor(Duration.ofSeconds(1));
    }

    /**
     * Sets the network and sends the connectivity broadcast without moving the clock, which leaves
     * the waiting dialog's one-second delay pending.
     */
    private void announceConnection(ActivityPaid activity) {
        NetworkInfo info = setOnline(true);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, info));
        settle();
    }
}
