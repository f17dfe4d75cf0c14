/*
 * Checks tablet rotation and the fact padding for each device width and orientation. The first
 * test builds the activity on a 720dp portrait tablet and rotates it with rotate. It then reads
 * the menu tile grid and the left padding of every page in the pager. The second test calls
 * ItemTools.setFactPadding directly for each width and orientation pair. Expected values are given
 * in dp and converted with px.
 */
package com.garvirio.samajaengine;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.garvirio.samajanuznajaknyga.ui.ActivityPaid;
import com.rj.itemengine.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Rotation on tablets, and the fact padding rule per device type and orientation.
 */
public class RotationTest extends AppTest {

    @Test
    @Config(qualifiers = "sw720dp-port")
    public void tabletRotationSwitchesMenuGridsAndFactPadding() {
        // Storage is granted first, since StartTest shows that a start without it stops at the
        // permissions dialog.
        grantStorage();
        ActivityController<ActivityPaid> controller =
                Robolectric.buildActivity(ActivityPaid.class, launcherIntent()).setup();
        settle();
        ActivityPaid activity = controller.get();
        ViewGroup tiles = activity.findViewById(R.id.tileLayout);
        // In portrait the first tile row holds 3 tiles; in landscape there is one row of 2 with
        // 250dp left padding.
        assertEquals(3, ((ViewGroup) tiles.getChildAt(0)).getChildCount());

        rotate(controller, "+land");
        assertEquals(1, tiles.getChildCount());
        assertEquals(2, ((ViewGroup) tiles.getChildAt(0)).getChildCount());
        assertEquals(px(250), tiles.getPaddingLeft());

        activity.findViewById(R.id.all_facts).performClick();
        settle();
        // The fact pages get 250dp in landscape and 100dp after turning to portrait, matching the
        // sw720dp row of the table below.
        assertFactPadding(activity, 250);
        rotate(controller, "+port");
        assertFactPadding(activity, 100);
    }

    @Test
    public void factPaddingFollowsDeviceTypeAndOrientation() {
        String[] devices = {"sw360dp", "sw600dp", "sw720dp"};
        // paddings[d][o] is the dp for devices[d] in orientations[o]; for example sw600dp-land
        // expects 150dp left and right.
        int[][] paddings = {{10, 10}, {50, 150}, {100, 250}};
        String[] orientations = {"port", "land"};
        for (int d = 0; d < devices.length; d++) {
            for (int o = 0; o < orientations.length; o++) {
                RuntimeEnvironment.setQualifiers(devices[d] + "-" + orientations[o]);
                View view = new View(app);
                // Distinct starting paddings show the change: left and right are replaced, while
                // top must keep its 2.
                view.setPadding(1, 2, 3, 4);
                ItemTools.setFactPadding(app, PaddingType.NONE, view);
                String device = devices[d] + "-" + orientations[o];
                assertEquals(device, px(paddings[d][o]), view.getPaddingLeft());
                assertEquals(device, px(paddings[d][o]), view.getPaddingRight());
                assertEquals(device, 2, view.getPaddingTop());
            }
        }
    }

    /**
     * Applies the qualifier string, such as "+land" added to the current ones, then passes the
     * change to the controller and settles.
     */
    private void rotate(ActivityController<ActivityPaid> controller, String orientation) {
        RuntimeEnvironment.setQualifiers(orientation);
        controller.configurationChange();
        settle();
    }

    private void assertFactPadding(ActivityPaid activity, int dp) {
        ViewPager pager = activity.findViewById(R.id.listview);
        // At least one page must exist, or the loop below would pass without checking anything.
        assertTrue(pager.getChildCount() > 0);
        for (int i = 0; i < pager.getChildCount(); i++) {
            assertEquals(px(dp), pager.getChildAt(i).findViewById(R.id.factView).getPaddingLeft());
        }
    }

    /**
     * Rounds dp times density; at density 2, 250dp gives 500px.
     */
    private int px(int dp) {
        return Math.round(dp * app.getResources().getDisplayMetrics().density);
    }
}
