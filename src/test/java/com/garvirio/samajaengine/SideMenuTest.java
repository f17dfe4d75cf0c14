/*
 * Checks the facts pager's drawer: opening and closing it, the action behind each of its fourteen
 * rows, and the contents of the mail and share intents. Each test starts twice to reach the facts
 * pager. Rows are driven by position through clickDrawerRow, so the indices here follow the
 * drawer's row order.
 */
package com.garvirio.samajaengine;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;

import com.garvirio.samajaengine.dataStructures.Category;
import com.garvirio.samajaengine.textsizemanager.TextSizeManager;
import com.garvirio.samajaengine.ui.AboutFragment;
import com.garvirio.samajaengine.ui.RateDialog;
import com.garvirio.samajaengine.ui.ShareConfirmDialog;
import com.garvirio.samajanuznajaknyga.ui.ActivityPaid;
import com.rj.itemengine.R;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The side menu, mail to the developer and sharing the app, on the facts pager.
 */
public class SideMenuTest extends AppTest {

    @Test
    public void toolbarHomeAndMenuKeyOpenAndCloseTheDrawer() {
        start();
        ActivityPaid facts = start();
        // The home item toggles the drawer, and slideDrawer runs before each visibility check.
        facts.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        slideDrawer(facts);
        assertTrue(facts.isSideMenuVisible());
        facts.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        slideDrawer(facts);
        assertFalse(facts.isSideMenuVisible());

        KeyEvent menuKey = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU);
        // MENU key up is reported as handled and toggles the drawer like the home item.
        assertTrue(facts.onKeyUp(KeyEvent.KEYCODE_MENU, menuKey));
        slideDrawer(facts);
        assertTrue(facts.isSideMenuVisible());
        facts.onKeyUp(KeyEvent.KEYCODE_MENU, menuKey);
        slideDrawer(facts);
        assertFalse(facts.isSideMenuVisible());
    }

    @Test
    public void everyDrawerEntryRunsItsAction() {
        start();
        ActivityPaid facts = start();
        // Rows 0 to 2 share, share the app and save; rows 3 to 6 pick categories and shuffle; 7
        // and 8 set font and night mode; 9 to 13 mail, rate, about and the store.
        clickDrawerRow(facts, 0);
        assertTrue(dialog(facts) instanceof ShareConfirmDialog);
        clickDrawerRow(facts, 1);
        assertEquals(Intent.ACTION_SEND, chosen(facts).getAction());
        clickDrawerRow(facts, 2);
        // The image is drawn on a worker thread, which takes about a second here.
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            settle();
        }
        assertEquals(facts.getString(R.string.saved_to_gallery), ShadowToast.getTextOfLatestToast());
        clickDrawerRow(facts, 3);
        assertEquals(Category.UNREAD, SamajaApplication.getCurrentCategory(app));
        clickDrawerRow(facts, 4);
        assertEquals(Category.FAVORITE, SamajaApplication.getCurrentCategory(app));
        clickDrawerRow(facts, 5);
        assertEquals(Category.ALL, SamajaApplication.getCurrentCategory(app));
        // Choosing all facts leaves shuffle off, and the next row turns it on.
        assertFalse(SamajaApplication.getIsShuffled(app));
        clickDrawerRow(facts, 6);
        assertTrue(SamajaApplication.getIsShuffled(app));
        clickDrawerRow(facts, 7);
        assertEquals(TextSizeManager.BIG_FONT, app.getTextSizeManager().getCurrentFontSize());
        clickDrawerRow(facts, 8);
        assertTrue(SamajaApplication.getNightModeManager(app).isNightModeEnabled());
        // Rows 9 and 10 both send ACTION_SENDTO mail; their subjects differ, as the next test
        // checks.
        clickDrawerRow(facts, 9);
        assertEquals(Intent.ACTION_SENDTO, chosen(facts).getAction());
        clickDrawerRow(facts, 10);
        assertEquals(Intent.ACTION_SENDTO, chosen(facts).getAction());
        clickDrawerRow(facts, 11);
        assertTrue(dialog(facts) instanceof RateDialog);
        clickDrawerRow(facts, 12);
        assertTrue(dialog(facts) instanceof AboutFragment);
        clickDrawerRow(facts, 13);
        // The last row starts an activity for a store URI directly rather than through a chooser.
        assertEquals(Uri.parse("market://details?id=com.garvirio.samypoleznisoveti.app"), nextStarted(facts).getData());
    }

    @Test
    public void contactDeveloperAndReportBugMailTheDeveloperWithTheSubject() {
        start();
        ActivityPaid facts = start();
        // entries and subjects are parallel: row 9 uses contact_developer and row 10 uses
        // report_bug.
        int[] entries = {9, 10};
        int[] subjects = {R.string.contact_developer, R.string.report_bug};
        for (int i = 0; i < entries.length; i++) {
            clickDrawerRow(facts, entries[i]);
            Intent mail = chosen(facts);
            assertEquals(Uri.parse("mailto:"), mail.getData());
            assertArrayEquals(new String[]{facts.getString(R.string.developer_email)},
                    mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
            // The subject is the entry's string followed by the fixed suffix as written here.
            assertEquals(facts.getString(subjects[i]) + ": Факты (5.2)", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        }
    }

    @Test
    public void shareAppSendsTheAppMessage() {
        start();
        ActivityPaid facts = start();
        clickDrawerRow(facts, 1);
        Intent send = chosen(facts);
        // Sharing the app sends plain text, while sharing a fact sends image/jpeg.
        assertEquals("text/plain", send.getType());
        assertEquals(facts.getString(R.string.app_share_message), send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
