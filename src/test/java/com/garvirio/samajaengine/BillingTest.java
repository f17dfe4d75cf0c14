/*
 * Checks what the paid activity does with in-app billing as it starts. The helper exists, setup is
 * marked finished and ads are off. The drawer's adapter is invalidated within 100 ms, and the
 * drawer still lists About but no remove-ads entry after ads are switched back on.
 */
package com.garvirio.samajaengine;

import android.database.DataSetObserver;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.garvirio.samajaengine.dataStructures.ListItem;
import com.garvirio.samajanuznajaknyga.ui.ActivityPaid;
import com.rj.itemengine.R;

import org.junit.Before;
import org.junit.Test;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Billing (stand-in) at the activity's start.
 */
public class BillingTest extends AppTest {

    /**
     * Both flags are static, so they are put back to the state before billing runs; otherwise an
     * earlier test's start would leave setup marked done and ads off.
     */
    @Before
    public void resetBillingFlags() {
        Consts.isAdsEnabled = true;
        Consts.inAppSetupFinished = false;
    }

    @Test
    public void startSetsUpBillingQueriesInventoryTurnsAdsOffAndRefreshesTheLists() {
        ActivityPaid activity = start();
        assertNotNull(activity.inAppHelper);
        assertTrue(Consts.inAppSetupFinished);
        assertFalse(Consts.isAdsEnabled);

        ListAdapter drawer = ((ListView) activity.findViewById(R.id.left_drawer)).getAdapter();
        boolean[] refreshed = {false};
        // The observer is registered after start(), so only an invalidation during the next 100 ms
        // of looper time sets the flag.
        drawer.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onInvalidated() {
                refreshed[0] = true;
            }
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(refreshed[0]);

        // Even with ads on, this paid build (isFree() false) offers no remove-ads entry.
        Consts.isAdsEnabled = true;
        // Rebuilds the drawer with ads on again, showing that the missing entry does not depend on
        // the ads flag alone.
        activity.invalidateDrawer();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < drawer.getCount(); i++) {
            titles.add(((ListItem) drawer.getItem(i)).title);
        }
        assertTrue(titles.contains(activity.getString(R.string.about)));
        assertFalse(titles.contains(activity.getString(R.string.remove_ads)));
    }
}
