/*
 * Static helpers and shared state for showing items. setFactPadding chooses a padding by device
 * class and orientation, and setFactImageSize fixes the image limit once per process.
 * findFactPosition maps an item id to its index in an ItemsHolder, and getFactReadTime picks a
 * display delay from content length. The public static flags are shared by all callers.
 */
package com.garvirio.samajaengine;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.garvirio.samajaengine.dataStructures.Item;
import com.garvirio.samajaengine.tools.DeviceType;
import com.garvirio.samajaengine.tools.ItemsHolder;
import com.garvirio.samajaengine.tools.LayoutManager;

public class ItemTools {

    /**
     * Callers assign this handler. removeReadingCallbacks clears every pending message and
     * callback on it, and does nothing while it is null.
     */
    public static Handler readingHandler;
    public static boolean backPressed = false;
    public static boolean navigationButtonPushed = false;
    public static boolean isReadyForBack = false;
    /**
     * -1 means not yet computed; once set, it is never recomputed here, even after rotation.
     */
    public static int maxImageSize = -1;

    public static void setFactPadding(Context context, PaddingType paddingType, View view) {
        if (LayoutManager.isTablet(context)) {
            DeviceType deviceType = LayoutManager.getDeviceType(context);
            if (deviceType == DeviceType.TABLET_10) {
                if (LayoutManager.isLandscape(context))
                    Utils.setViewPadding(context, view, paddingType, Consts.DP_10_LANDSCAPE_PADDING);
                else Utils.setViewPadding(context, view, paddingType, Consts.DP_10_PORTRAIT_PADDING);
            } else {
                if (LayoutManager.isLandscape(context))
                    Utils.setViewPadding(context, view, paddingType, Consts.DP_7_LANDSCAPE_PADDING);
                else Utils.setViewPadding(context, view, paddingType, Consts.DP_7_PORTRAIT_PADDING);
            }
        } else {
            Utils.setViewPadding(context, view, paddingType, Consts.DP_PHONE_PADDING);
        }
    }

    public static void setFactImageSize(Context context){
        if (maxImageSize == -1) {
            int[] xy = LayoutManager.getScreenSize(context);
            // Uses the shorter side so the limit holds in both orientations: a 1080 by 1920 screen
            // gives 540.
            int shorterSide = (xy[0] > xy[1] ? xy[1] : xy[0]);
            maxImageSize = (int) (shorterSide * Consts.IMAGE_SIZE_RATIO);
        }
    }

    public static void removeReadingCallbacks(){
        if (readingHandler != null) {
            readingHandler.removeCallbacksAndMessages(null);
        }
    }

    public static int findFactPosition(ItemsHolder itemsHolder, int factId){
        // Returns the index of the first item with a matching id, or -1 when none matches or the
        // holder is empty.
        int position = -1;
        for (int i = 0; i < itemsHolder.size(); i++) {
            Item item = itemsHolder.get(i);
            if (item.id == factId) {
                position = i;
                break;
            }
        }
        return position;
    }

    public static long getFactReadTime(Item item){
        return item.content.length() <= Consts.SHORT_FACT_LENGTH ? Consts.FACT_READ_DELAY_SHORT : Consts.FACT_READ_DELAY_LONG;
    }
}
