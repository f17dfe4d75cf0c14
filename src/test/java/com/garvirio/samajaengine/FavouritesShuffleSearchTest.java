/*
 * Drives the paid activity's facts pager under Robolectric and checks favourites, shuffling and
 * search against the database and the items holder. Each test starts the activity with the
 * inherited start helper. It acts through taps, drawer entries or toolbar menu actions, then
 * compares fact ids, pager positions and stored fields. The shuffle checks rely on the nine facts
 * having ids 1 to 9 in stored order, and menuAction settles the looper after each action so that
 * later assertions see the refreshed list.
 */
package com.garvirio.samajaengine;

import android.os.Looper;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.garvirio.samajaengine.dataStructures.Category;
import com.garvirio.samajaengine.dataStructures.Item;
import com.garvirio.samajaengine.ui.ContentFragmentHorizontal;
import com.garvirio.samajaengine.views.CustomAutoCompleteTextView;
import com.garvirio.samajanuznajaknyga.ui.ActivityPaid;
import com.rj.itemengine.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashSet;
import java.util.List;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * Favourites, shuffle and search; shuffling the unread facts.
 */
public class FavouritesShuffleSearchTest extends AppTest {

    /**
     * The nine ids in stored order; comparing as sets instead checks that a shuffle kept every
     * fact while allowing any order.
     */
    private static final List<Integer> ID_ORDER = asList(1, 2, 3, 4, 5, 6, 7, 8, 9);

    @Test
    public void theStarAddsAndRemovesFavourites() {
        ActivityPaid activity = start();
        click(activity, R.id.all_facts);
        // The first star tap marks the fact in view, id 1, which is why the favourites list later
        // holds only id 1.
        click(activity, R.id.favImageView);
        assertEquals(activity.getString(R.string.fact_added), ShadowToast.getTextOfLatestToast());
        // After moving to id 2, two star taps leave its count at 1 and then at 0, so the star
        // toggles per fact.
        click(activity, R.id.next);
        click(activity, R.id.favImageView);
        assertEquals(1, db().getItem(2).favoriteStars);
        click(activity, R.id.favImageView);
        assertEquals(activity.getString(R.string.fact_removed), ShadowToast.getTextOfLatestToast());
        assertEquals(0, db().getItem(2).favoriteStars);
        // Removing a favourite while in all facts leaves all nine facts in the holder.
        assertEquals(9, holder().size());

        // In the favourites category only id 1 remains, and un-starring it there drops it from the
        // pager, leaving zero pages.
        clickDrawer(activity, R.string.favorites);
        assertEquals(asList(1), ids());
        click(activity, R.id.favImageView);
        assertEquals(0, db().getItem(1).favoriteStars);
        assertEquals(0, pager(activity).getAdapter().getCount());
    }

    @Test
    public void shuffleKeepsTheCurrentFactAndUnshuffleRestoresTheOrder() {
        ActivityPaid activity = start();
        // The list refresh after the billing set-up; in all facts it clears the stored shuffle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Two next taps from the start put fact 3 in view at pager position 2.
        click(activity, R.id.all_facts);
        click(activity, R.id.next);
        click(activity, R.id.next);

        // Shuffle moves the current fact to the front, so id 3 sits at position 0 and the other
        // eight may come in any order.
        menuAction(activity, R.id.action_shuffle);
        assertEquals(3, holder().getCurrentItem().id);
        assertEquals(0, pager(activity).getCurrentItem());
        assertEquals(3, holder().get(0).id);
        assertEquals(new HashSet<>(ID_ORDER), new HashSet<>(ids()));

        // Unshuffle restores ids 1 to 9 and keeps fact 3 current, so the pager goes back to
        // position 2, one less than its id.
        clickDrawer(activity, R.string.unshuffle);
        assertEquals(ID_ORDER, ids());
        assertEquals(3, holder().getCurrentItem().id);
        assertEquals(2, pager(activity).getCurrentItem());
    }

    @Test
    public void searchFindsFactsByTextAndOpensThePickedOne() {
        ActivityPaid activity = start();
        // The search starts from the read facts, yet picking a result switches the category to
        // ALL, as asserted below.
        click(activity, R.id.read_facts);
        MenuItemCompat.expandActionView(ContentFragmentHorizontal.searchItem);
        CustomAutoCompleteTextView search =
                (CustomAutoCompleteTextView) MenuItemCompat.getActionView(ContentFragmentHorizontal.searchItem);
        // The one-letter query gives no suggestion and the two-letter query gives exactly one,
        // fact 4.
        search.setText("м");
        settle();
        assertEquals(0, search.getAdapter().getCount());
        search.setText("мё");
        settle();
        assertEquals(1, search.getAdapter().getCount());

        // The suggestion row's texts must equal fact 4's toString, so a row shows the item's
        // string form.
        View row = search.getAdapter().getView(0, null, null);
        assertEquals(asList(db().getItem(4).toString()), texts(row));
        // The drop-down does not show here (the window reports itself hidden), so the tap on its
        // first row is handed to the listener as the list would.
        search.getOnItemClickListener().onItemClick(null, row, 0, 0);
        settle();
        // Picking the row collapses the search and shows fact 4 at pager position 3 in ALL.
        assertFalse(MenuItemCompat.isActionViewExpanded(ContentFragmentHorizontal.searchItem));
        assertEquals(Category.ALL, SamajaApplication.getCurrentCategory(app));
        assertEquals(3, pager(activity).getCurrentItem());
        assertEquals(4, holder().getCurrentItem().id);
    }

    @Test
    public void unshufflingUnreadFactsKeepsTheReadCurrentFactInItsPlace() {
        ActivityPaid activity = start();
        click(activity, R.id.unread_facts); // shuffled, as nothing is stored yet
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4500)); // the fact in view is read
        settle();
        Item read = holder().getCurrentItem();
        // The database flag, not just the screen, must record that the fact in view was read.
        assertFalse(db().getItem(read.id).isNew);

        // The unread category began shuffled, so the first action unshuffles: stored order returns
        // and the read fact stays current at position id minus 1.
        menuAction(activity, R.id.action_shuffle);
        assertEquals(ID_ORDER, ids());
        assertEquals(read, holder().getCurrentItem());
        assertEquals(read.id - 1, pager(activity).getCurrentItem());

        // The second action shuffles again, putting the read fact first at position 0 while
        // keeping all nine ids.
        menuAction(activity, R.id.action_shuffle);
        assertEquals(read, holder().get(0));
        assertEquals(0, holder().getCurrentPosition());
        assertEquals(new HashSet<>(ID_ORDER), new HashSet<>(ids()));
    }

    /**
     * Fires the toolbar menu item with flags 0 as a tap would, then settles so the handler's list
     * changes have run before the caller asserts.
     */
    private static void menuAction(ActivityPaid activity, int id) {
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(id, 0);
        settle();
    }
}
