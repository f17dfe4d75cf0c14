/*
 * Checks the main menu fragment and back navigation in the paid activity. The first test starts on
 * the menu, dismisses the about dialog, and walks the category tiles, reopening the menu with
 * openMenuFragment before each one. It then checks the share tiles, the rate tile and the about
 * tile. The second test starts twice to reach the facts pager, opens search and the drawer, and
 * presses back three times to show which layer each press closes.
 */
package com.garvirio.samajaengine;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;

import com.garvirio.samajaengine.dataStructures.Category;
import com.garvirio.samajaengine.ui.AboutFragment;
import com.garvirio.samajaengine.ui.ContentFragmentHorizontal;
import com.garvirio.samajaengine.ui.MainFragment;
import com.garvirio.samajaengine.ui.RateDialog;
import com.garvirio.samajanuznajaknyga.ui.ActivityPaid;
import com.rj.itemengine.R;

import org.junit.Test;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main menu tiles, and back.
 */
public class MainMenuTest extends AppTest {

    @Test
    public void tilesOpenCategoriesShareTheAppAndShowAboutOnceThenOnRequest() {
        ActivityPaid activity = start();
        assertTrue(content(activity) instanceof MainFragment);
        // About opens by itself on the first menu; dismissing it lets the loop check that it never
        // appears again on reopening.
        DialogFragment about = (DialogFragment) dialog(activity);
        assertTrue(about instanceof AboutFragment);
        about.dismiss();

        // tiles and categories are parallel arrays: tile i must open category i, so both need the
        // same length and order.
        int[] tiles = {R.id.all_facts, R.id.last_fact, R.id.read_facts, R.id.unread_facts, R.id.favorite_facts};
        Category[] categories = {Category.ALL, Category.LAST_FACT, Category.READ, Category.UNREAD, Category.FAVORITE};
        for (int i = 0; i < tiles.length; i++) {
            // The menu is reopened each round because each tile replaces it with the facts pager.
            activity.openMenuFragment();
            settle();
            assertNull("About shows only on the very first menu", dialog(activity));
            activity.findViewById(tiles[i]).performClick();
            settle();
            assertTrue(content(activity) instanceof ContentFragmentHorizontal);
            assertEquals(categories[i], SamajaApplication.getCurrentCategory(activity));
        }

        activity.openMenuFragment();
        settle();
        // Each of the four share tiles must send the same app share message as an ACTION_SEND
        // intent.
        for (int id : new int[]{R.id.vk, R.id.facebook, R.id.mail, R.id.twitter}) {
            activity.findViewById(id).performClick();
            settle();
            Intent share = chosen(activity);
            assertEquals(Intent.ACTION_SEND, share.getAction());
            assertEquals(activity.getString(R.string.app_share_message), share.getStringExtra(Intent.EXTRA_TEXT));
        }

        // Rate and about open their dialogs on request, unlike the automatic about dialog of the
        // first start.
        activity.findViewById(R.id.rate).performClick();
        settle();
        assertTrue(dialog(activity) instanceof RateDialog);
        activity.findViewById(R.id.about).performClick();
        settle();
        assertTrue(dialog(activity) instanceof AboutFragment);
    }

    @Test
    public void backClosesDrawerThenSearchThenReturnsToTheMenu() {
        // The first start only gets past the first run; the second start lands on the facts pager.
        start();
        ActivityPaid activity = start();
        assertTrue(content(activity) instanceof ContentFragmentHorizontal);
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // Search and the drawer are both open so that each back press can be seen to close one
        // layer at a time.
        MenuItemCompat.expandActionView(ContentFragmentHorizontal.searchItem);
        activity.toggleSideMenu();
        slideDrawer(activity);
        assertTrue(drawer.isDrawerVisible(Gravity.START));

        // The first back closes only the drawer and leaves search expanded on the facts pager.
        activity.onBackPressed();
        slideDrawer(activity);
        assertFalse(drawer.isDrawerVisible(Gravity.START));
        assertTrue(MenuItemCompat.isActionViewExpanded(ContentFragmentHorizontal.searchItem));
        assertTrue(content(activity) instanceof ContentFragmentHorizontal);

        // The second back collapses search and still stays on the facts pager.
        activity.onBackPressed();
        settle();
        assertFalse(MenuItemCompat.isActionViewExpanded(ContentFragmentHorizontal.searchItem));
        assertTrue(content(activity) instanceof ContentFragmentHorizontal);

        // The looper is advanced 200 ms before the third press, which returns to the menu with no
        // about dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        activity.onBackPressed();
        settle();
        assertTrue(content(activity) instanceof MainFragment);
        assertNull(dialog(activity));
    }
}
