/*
 * Supplies one ItemFactFragment per item in the ItemsHolder to a pager; the page count follows the
 * holder size, and getItemPosition makes every notifyDataSetChanged rebuild all pages from the
 * holder's current order.
 */
package com.garvirio.samajaengine.tools;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.garvirio.samajaengine.dataStructures.Item;
import com.garvirio.samajaengine.ui.ItemFactFragment;

public class FactAdapterHorizontal extends FragmentStatePagerAdapter {
    private final ItemsHolder itemsHolder;

    public FactAdapterHorizontal(FragmentManager fragmentManager, ItemsHolder itemsHolder) {
        super(fragmentManager);
        this.itemsHolder = itemsHolder;
    }


    @Override
    public Fragment getItem(final int position) {
        final Item item = itemsHolder.get(position);
        return ItemFactFragment.newInstance(item);
    }

    @Override
    public int getCount() {
        // Zero pages when no holder was given.
        return itemsHolder != null ? itemsHolder.size() : 0;
    }

    @Override
    public int getItemPosition(Object object) {
        // Causes adapter to reload all Fragments when
        // notifyDataSetChanged is called
        return POSITION_NONE;
    }

}
