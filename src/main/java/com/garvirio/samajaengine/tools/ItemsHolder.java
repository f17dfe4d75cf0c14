/*
 * Contract for an ordered list of items plus a current position; items can be looked up by index,
 * id or equality, reordered, added and removed.
 */
package com.garvirio.samajaengine.tools;

import com.garvirio.samajaengine.dataStructures.Item;

import java.util.List;
import java.util.Random;

public interface ItemsHolder {
	
	void setItems(List<Item> items);
	
	Item get(int position);

    Item getById(int id);
	
	int size();

	int getCurrentPosition();

	void setCurrentPosition(int position);

	Item getCurrentItem();

	void remove(Item currentItem);

	boolean contains(Item currentItem);

	int getIndexOf(Item currentItem);

	void shuffle();

	void shuffle(Random random);

	void remove(int position);

	void add(int index, Item item);

	void add(Item item);

    int getIndexOf(int id);
}
