/*
 * Checks night mode and font size from the toolbar and the drawer, and that their managers call
 * listeners only on a change. The UI tests start twice to reach the facts pager. They then check
 * the stored preference, the toolbar icon, the background colour and the text of each resumed page
 * found by pages. The last test uses the managers directly over the app's storage manager and
 * records every listener call in one shared list.
 */
package com.garvirio.samajaengine;

import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvirio.samajaengine.nightmodemanager.NightModeManager;
import com.garvirio.samajaengine.nightmodemanager.NightModeManagerImpl;
import com.garvirio.samajaengine.storagemanager.StorageManager;
import com.garvirio.samajaengine.textsizemanager.TextSizeManager;
import com.garvirio.samajaengine.textsizemanager.TextSizeManagerImpl;
import com.garvirio.samajaengine.ui.ItemFactFragment;
import com.garvirio.samajanuznajaknyga.ui.ActivityPaid;
import com.rj.itemengine.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Night mode and font size, and the rule that their managers notify only on a change.
 */
public class SettingsTest extends AppTest {

    @Test
    public void nightModeTogglesFromToolbarAndDrawer() {
        start();
        ActivityPaid facts = start();
        ImageView toolbarIcon = facts.findViewById(R.id.nightModeImageView);
        View background = content(facts).getView().findViewById(R.id.backgroundView);

        // The toolbar icon turns night mode on: the stored flag, the toast, the day icon, a black
        // background and white text on every page.
        toolbarIcon.performClick();
        assertTrue(SamajaApplication.getStorageManager(app).getBoolean(NightModeManager.NIGHT_MODE, false));
        assertEquals(facts.getString(R.string.night_mode), ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_day_mode, shadowOf(toolbarIcon.getDrawable()).getCreatedFromResId());
        assertEquals(0xFF000000, ((ColorDrawable) background.getBackground()).getColor());
        for (TextView page : pages(facts)) {
            assertEquals(0xFFFFFFFF, page.getCurrentTextColor());
        }

        // Drawer row 8 turns it off again; the default of true in the read proves false was
        // actually stored.
        clickDrawerRow(facts, 8);
        assertFalse(SamajaApplication.getStorageManager(app).getBoolean(NightModeManager.NIGHT_MODE, true));
        assertEquals(R.drawable.ic_night_mode, shadowOf(toolbarIcon.getDrawable()).getCreatedFromResId());
        assertEquals(0xFFEEEEEE, ((ColorDrawable) background.getBackground()).getColor());
        for (TextView page : pages(facts)) {
            assertEquals(0xFF000000, page.getCurrentTextColor());
        }
    }

    @Test
    public void fontEntryTogglesBigAndNormalText() {
        start();
        ActivityPaid facts = start();
        StorageManager storage = SamajaApplication.getStorageManager(app);

        // Row 7 toggles the font: the first tap stores BIG_FONT with 25sp text, the second stores
        // NORMAL_FONT with 20sp.
        clickDrawerRow(facts, 7);
        assertEquals(TextSizeManager.BIG_FONT, storage.getInt(TextSizeManager.FONT_SIZE, 0));
        assertPagesTextSize(facts, 25);
        clickDrawerRow(facts, 7);
        assertEquals(TextSizeManager.NORMAL_FONT, storage.getInt(TextSizeManager.FONT_SIZE, 0));
        assertPagesTextSize(facts, 20);
    }

    @Test
    public void textSizeAndNightModeManagersNotifyOnlyOnAChange() {
        StorageManager storage = SamajaApplication.getStorageManager(app);
        List<Object> calls = new ArrayList<>();
        TextSizeManager textSize = new TextSizeManagerImpl(storage);
        textSize.setFontChangeListener(calls::add);
        // NORMAL_FONT must already be current here, so this call adds nothing to calls.
        textSize.changeFont(TextSizeManager.NORMAL_FONT);
        assertEquals(0, calls.size());
        textSize.changeFont(TextSizeManager.BIG_FONT);
        assertEquals(TextSizeManager.BIG_FONT, storage.getInt(TextSizeManager.FONT_SIZE, 0));

        NightModeManager nightMode = new NightModeManagerImpl(storage);
        nightMode.setNightModeChangeListener(calls::add);
        // Likewise night mode is already off, so only the change to true notifies; the list ends
        // as BIG_FONT then true.
        nightMode.setNightModeEnabled(false);
        nightMode.setNightModeEnabled(true);
        assertTrue(storage.getBoolean(NightModeManager.NIGHT_MODE, false));
        // Both listeners share one list, so this also checks the order of the two notifications.
        assertEquals(Arrays.asList(TextSizeManager.BIG_FONT, true), calls);
    }

    /**
     * The fact texts of the pager's pages that are resumed.
     */
    private static List<TextView> pages(ActivityPaid activity) {
        List<TextView> texts = new ArrayList<>();
        for (android.support.v4.app.Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Only resumed fact fragments count, since the fragment manager can hold other
            // fragments and pages that are not resumed.
            if (fragment instanceof ItemFactFragment && fragment.isResumed()) {
                texts.add(fragment.getView().findViewById(R.id.textView));
            }
        }
        // An empty result fails here, so callers' loops never pass without checking a page.
        assertFalse(texts.isEmpty());
        return texts;
    }

    private void assertPagesTextSize(ActivityPaid activity, int sp) {
        // Converts sp to px with the current display metrics; each page may differ by at most
        // 0.01px.
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, app.getResources().getDisplayMetrics());
        for (TextView page : pages(activity)) {
            assertEquals(px, page.getTextSize(), 0.01f);
        }
    }
}
