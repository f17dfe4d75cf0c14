/*
 * Keeps an ordered list of items and a current index, held independently: changing the list by
 * set, add, remove or shuffle never moves the index, so the current item is whatever now sits
 * there.
 */
package com.garvirio.samajaengine.tools;

import android.support.annotation.Nullable;

import com.garvirio.samajaengine.dataStructures.Item;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import timber.log.Timber;

public class ItemsHolderImpl implements ItemsHolder {
	private List<Item> items = new ArrayList<>();

	private int position = 0;

	@Override
	public void setItems(List<Item> items) {
		Logger.log("set items: " + items);
		// Stores the caller's list itself, not a copy, and leaves the position untouched.
		this.items = items;
	}

	@Override
	@Nullable
	public Item get(final int position) {
		// Only indexes at or past the end return null; a negative index goes to List.get
		// unchecked.
		if (position >= items.size()) {
			return null;
		}
		return items.get(position);
	}

    @Override
    @Nullable
    public Item getById(int id) {
        for (Item item : items) {
            if (item.id == id) {
                return item;
            }
        }
        return null;
    }

    @Override
	public int size() {
		return items.size();
	}

	public int getCurrentPosition() {
		return position;
	}

	@Override
	public void setCurrentPosition(final int position) {
		Timber.e("current pos " + position);
		this.position = position;
	}

	@Override
	public Item getCurrentItem() {
		// Null when the position is at or past the end, e.g. after removals shrink the list.
		return items.size() > position ? items.get(position) : null;
	}

	@Override
	public void remove(Item currentItem) {
		items.remove(currentItem);
	}

	@Override
	public boolean contains(Item currentItem) {
		return items.contains(currentItem);
	}

	@Override
	public int getIndexOf(Item currentItem) {
		return items.indexOf(currentItem);
	}

	@Override
	public void shuffle() {
		Collections.shuffle(items);
	}

	@Override
	public void shuffle(Random random) {
		Collections.shuffle(items, random);
	}

	@Override
	public void remove(int position) {
		items.remove(position);
	}

	@Override
	public void add(final int index, final Item item) {
		items.add(index, item);
	}

	@Override
	public void add(final Item item) {
		items.add(item);
	}

	@Override
	public int getIndexOf(final int id) {
		Logger.log("getIndexOf " + id);
		final Item item = getById(id);
		Logger.log("getIndexOf item " + item);
		// An unknown id gives a null item, so the result is -1 unless the list holds a null entry.
		return getIndexOf(item);
	}
}
