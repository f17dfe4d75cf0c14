/*
 * Base class for app-level Robolectric tests. A before-each step resets the static state the app
 * keeps, start() grants storage and builds the launcher activity, and settle() drains the main
 * looper until the app's named worker threads have stopped, so results the workers post have
 * landed. The other helpers find the content fragment, the open dialog, drawer rows, the pager and
 * the visible texts, and reach the application's storage, items holder and data source. Each
 * helper that taps a view calls settle afterwards, so a test can assert right after the tap.
 */
package com.garvirio.samajaengine;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.garvirio.samajaengine.dataStructures.ListItem;
import com.garvirio.samajaengine.sql.FactsDataSource;
import com.garvirio.samajaengine.storagemanager.StorageManager;
import com.garvirio.samajaengine.tools.ItemsHolder;
import com.garvirio.samajaengine.ui.ContentFragmentHorizontal;
import com.garvirio.samajanuznajaknyga.ui.ActivityPaid;
import com.rj.itemengine.R;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Launches the app as the phone would: the manifest's launcher activity, the storage permission
 * granted, and the worker threads' results run on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * The names of the threads the app starts; unnamed ones get Thread-N.
     */
    private static final Pattern APP_THREADS = Pattern.compile(
            "Thread-\\d+|init in app|init keyboard|initFactFragment|save scroll position|Item image size");

    /**
     * The application under test, fetched again before each test.
     */
    protected SamajaApplication app;

    /**
     * Static fields outlive a single test, so these flags, the reading handler and the search item
     * are reset here to keep one test's leftovers out of the next.
     */
    @Before
    public void resetProcessState() {
        app = (SamajaApplication) RuntimeEnvironment.getApplication();
        ItemTools.backPressed = false;
        ItemTools.navigationButtonPushed = false;
        ItemTools.isReadyForBack = false;
        ItemTools.readingHandler = null;
        ContentFragmentHorizontal.searchItem = null;
    }

    /**
     * Called before the activity is built, both in start() and in tests that build the activity by
     * hand.
     */
    protected void grantStorage() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Resolves the manifest's launcher entry for this package, so tests start the same activity
     * the home screen would.
     */
    protected Intent launcherIntent() {
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    /**
     * Starts the launcher activity with the permission held and waits until it settles.
     */
    protected ActivityPaid start() {
        grantStorage();
        return start(launcherIntent());
    }

    /**
     * setup() drives the activity through create, start, resume and visible; settle then lets the
     * start-up threads finish.
     */
    protected ActivityPaid start(Intent intent) {
        ActivityPaid activity = Robolectric.buildActivity(ActivityPaid.class, intent).setup().get();
        settle();
        return activity;
    }

    /**
     * Lets the app's worker threads finish and runs what they posted to the main thread.
     */
    protected static void settle() {
        // A 3-second cap, so a thread that never ends leaves the test to fail on its assertions
        // instead of hanging.
        long end = System.currentTimeMillis() + 3000;
        int quietRounds = 0;
        // Stops after five rounds in a row with no app thread alive, about 50 ms of quiet given
        // the 10 ms sleep. A round that finds a live thread resets the count to zero, because a
        // worker may post work that starts another thread.
        while (quietRounds < 5 && System.currentTimeMillis() < end) {
            // The looper is drained before the check, so posted work gets to start new workers
            // before threads are counted.
            shadowOf(Looper.getMainLooper()).idle();
            quietRounds = appThreadsRunning() ? 0 : quietRounds + 1;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Turns an interruption into a test failure instead of swallowing it.
                throw new AssertionError(e);
            }
        }
        // A last drain for anything posted by a thread that ended after the loop's final idle.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean appThreadsRunning() {
        // Checks every thread in the JVM against the whole pattern, so "Thread-12" matches but
        // "Thread-12a" does not.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.isAlive() && APP_THREADS.matcher(thread.getName()).matches()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The fragment in the activity's content container, or null when none is attached.
     */
    protected static Fragment content(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /**
     * Looks up the tag "dialog" first and falls back to "exit_dialog"; null means neither is
     * showing.
     */
    protected static Fragment dialog(FragmentActivity activity) {
        Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag("dialog");
        return dialog != null ? dialog : activity.getSupportFragmentManager().findFragmentByTag("exit_dialog");
    }

    /**
     * Takes the next recorded started intent off the shadow's queue, so a second call returns the
     * one after it, or null.
     */
    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    protected StorageManager storage() {
        return SamajaApplication.getStorageManager(app);
    }

    protected ItemsHolder holder() {
        return SamajaApplication.getItemsHolder(app);
    }

    /**
     * The ids of the facts in the items holder, in its order.
     */
    protected List<Integer> ids() {
        // holder() is called on each step, so the list reflects whatever holder the application
        // returns at that moment.
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < holder().size(); i++) {
            ids.add(holder().get(i).id);
        }
        return ids;
    }

    /**
     * performClick runs the listener at once; settle is still needed for the work it hands to
     * threads or posts to the looper.
     */
    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        settle();
    }

    /**
     * Taps the side menu's entry with this title.
     */
    protected static void clickDrawer(Activity activity, int title) {
        // Matches by the shown title rather than by position, so added or reordered entries don't
        // break tests; throws if no row has that title.
        ListView list = activity.findViewById(R.id.left_drawer);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((ListItem) list.getAdapter().getItem(i)).title.equals(activity.getString(title))) {
                clickDrawerRow(activity, i);
                return;
            }
        }
        throw new AssertionError("no drawer entry " + activity.getString(title));
    }

    /**
     * Taps the side menu's row at the position, as laid out by the drawer's adapter.
     */
    protected static void clickDrawerRow(Activity activity, int position) {
        ListView list = activity.findViewById(R.id.left_drawer);
        // Builds a fresh row view from the adapter and clicks it, so only a click listener set on
        // the row view itself reacts, not the ListView's item-click listener.
        list.getAdapter().getView(position, null, list).performClick();
        settle();
    }

    /**
     * Robolectric draws no frames, so the side menu's slide is stepped here as frames would.
     */
    protected static void slideDrawer(Activity activity) {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // 40 steps of 16 ms give 640 ms of simulated frames, each followed by computeScroll so the
        // drawer's scroller moves on.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
    }

    /**
     * The intent inside the chooser the activity started last.
     */
    protected static Intent chosen(Activity activity) {
        // Fails unless the last started intent is a chooser; returns the intent the chooser wraps.
        Intent chooser = nextStarted(activity);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    protected static ViewPager pager(FragmentActivity activity) {
        // The pager is the view with id listview inside the content fragment's view.
        return content(activity).getView().findViewById(R.id.listview);
    }

    protected FactsDataSource db() {
        return SamajaApplication.getDbHelper(app);
    }

    /**
     * The texts of every shown TextView under the view, in layout order.
     */
    protected static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collectTexts(view, texts);
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        // A hidden or gone view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty TextViews are left out. Buttons also count, since they are TextViews.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        // Depth first, children in index order, which yields the layout order.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
