/*
 * Checks the facts pager through the activity. It covers paging with next and previous, finding
 * the page in view by its visible-to-user hint, and the read timer that marks a fact read after
 * its read time and stores it as the last one read. It also checks the return to the saved fact on
 * a later start and the empty-state text of each category. Timed steps move the main looper's
 * clock by hand and then settle for the worker threads.
 */
package com.garvirio.samajaengine;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;

import com.garvirio.samajaengine.ui.ItemFactFragment;
import com.garvirio.samajanuznajaknyga.ui.ActivityPaid;
import com.rj.itemengine.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The facts pager and reading; the empty-state text per category.
 */
public class FactsPagerTest extends AppTest {

    @Test
    public void pagerShowsAndPagesTheFactsAndReturnsToTheSavedOne() {
        // The controller is kept so the activity can be paused, saved and stopped later in the
        // test.
        ActivityController<ActivityPaid> controller =
                Robolectric.buildActivity(ActivityPaid.class, launcherIntent());
        grantStorage();
        ActivityPaid activity = controller.setup().get();
        settle();
        click(activity, R.id.all_facts);
        // All nine facts are paged; the first page shows the new label, fact 1's text and its
        // image.
        assertEquals(9, pager(activity).getAdapter().getCount());
        View page = shownPage(activity);
        assertEquals(asList(activity.getString(R.string.new_fact), db().getItem(1).toString()), texts(page));
        assertNotNull(((ImageView) page.findViewById(R.id.imageView)).getDrawable());

        // Two taps on next and one on previous land on index 1, fact 2, which has no image, so its
        // ImageView is gone.
        click(activity, R.id.next);
        click(activity, R.id.next);
        click(activity, R.id.previous);
        page = shownPage(activity);
        assertEquals(1, pager(activity).getCurrentItem());
        assertEquals(asList(activity.getString(R.string.new_fact), db().getItem(2).toString()), texts(page));
        assertEquals(View.GONE, page.findViewById(R.id.imageView).getVisibility());

        // Leaving the app saves the fact in view; the next start returns to it.
        controller.pause().saveInstanceState(new Bundle()).stop();
        settle();
        // The new start returns to the stored position: the pager is at index 1 and shows fact 2.
        ActivityPaid again = start();
        assertEquals(1, pager(again).getCurrentItem());
        assertEquals(db().getItem(2).toString(), texts(shownPage(again)).get(1));

        // No fact is a favourite here, so the content shows only the no-favorites text.
        clickDrawer(again, R.string.favorites);
        assertEquals(asList(again.getString(R.string.no_favorites)), texts(content(again).getView()));
    }

    @Test
    public void aFactLeftInViewForItsReadTimeIsStoredAsRead() {
        ActivityPaid activity = start();
        idle(100); // the list refresh after the billing set-up
        click(activity, R.id.all_facts);
        click(activity, R.id.next);
        idle(1900); // frames move the clock by a few milliseconds
        // After 1900 ms fact 2 is still new; the remaining 100 ms crosses its 2000 ms read time.
        assertTrue(db().getItem(2).isNew);
        idle(100);
        settle();
        assertFalse(db().getItem(2).isNew);
        // Both stored ids become 2, and the page's new label is no longer visible.
        assertEquals(2, storage().getInt("lastId", -1));
        assertEquals(2, storage().getInt("lastReadFactId", -1));
        assertNotEquals(View.VISIBLE, shownPage(activity).findViewById(R.id.newTv).getVisibility());

        // Four more taps move to fact 6, at index 5.
        for (int i = 0; i < 4; i++) {
            click(activity, R.id.next);
        }
        idle(3900); // fact 6 has more than 200 characters
        assertTrue(db().getItem(6).isNew);
        idle(100);
        settle();
        assertFalse(db().getItem(6).isNew);
        assertEquals(6, storage().getInt("lastReadFactId", -1));
        // Fact 1 was paged past before its timer ran out, so it stays new.
        assertTrue(db().getItem(1).isNew);
    }

    @Test
    public void emptyCategoriesShowTheirOwnText() {
        ActivityPaid activity = start();
        // No fact has been read yet, so the read category shows its empty text.
        click(activity, R.id.read_facts);
        assertEquals(asList(activity.getString(R.string.no_facts)), texts(content(activity).getView()));

        // Marking all nine facts read empties the unread category.
        for (int id = 1; id <= 9; id++) {
            db().setFactRead(id);
        }
        clickDrawer(activity, R.string.unread);
        assertEquals(asList(activity.getString(R.string.no_unread_facts)), texts(content(activity).getView()));
    }

    /**
     * Moves only the clock, without waiting for threads, so a test can stop just short of a
     * deadline.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * The view of the page the pager marks as the one in view.
     */
    private static View shownPage(ActivityPaid activity) {
        // Several page fragments can be attached at once; only the one whose visible-to-user hint
        // is set is the page in view.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ItemFactFragment && fragment.getUserVisibleHint()) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no page in view");
    }
}
