/*
 * Exercises the facts data source on the nine facts of the test database. Each list query reloads
 * the items holder in id order, which ids() reads back, while read marks and favourite stars are
 * stored and show on items fetched by id. It also checks the read-time rule at the 200-character
 * limit and the holder's lookups by position, id and item.
 */
package com.garvirio.samajaengine;

import com.garvirio.samajaengine.dataStructures.Item;
import com.garvirio.samajaengine.sql.FactsDataSource;
import com.garvirio.samajaengine.tools.ItemsHolder;

import org.junit.Test;


import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The rules under the facts jobs: the data source's lists and updates, read times and the items
 * holder.
 */
public class FactsDataTest extends AppTest {

    @Test
    public void listsComeInIdOrderIntoTheHolderAndUpdatesAreStored() {
        // Facts 2 and 5 become read; 3 gets 2 stars and 7 gets 1, while 4 goes from 1 back to 0,
        // so the favourites are 3 and 7.
        FactsDataSource db = db();
        db.setFactRead(5);
        db.setFactRead(2);
        db.setFavoriteStars(7, 1);
        db.setFavoriteStars(3, 2);
        db.setFavoriteStars(4, 1);
        db.setFavoriteStars(4, 0);

        db.getAllFacts();
        assertEquals(asList(1, 2, 3, 4, 5, 6, 7, 8, 9), ids());
        db.getUnreadFacts();
        assertEquals(asList(1, 3, 4, 6, 7, 8, 9), ids());
        db.getReadFacts();
        assertEquals(asList(2, 5), ids());
        db.getFavoriteFacts();
        assertEquals(asList(3, 7), ids());
        // The search list is returned directly and leaves the holder as the favourites query
        // filled it.
        assertEquals(9, db.getAllFactsSearch().size());
        assertEquals(asList(3, 7), ids());

        Item item = db.getItem(7);
        assertFalse(db.getItem(5).isNew);
        assertTrue(item.isNew);
        assertEquals(1, item.favoriteStars);
        assertEquals("fact_image_1", db.getItem(1).image);
        assertNull(db.getItem(10));

        assertTrue(db.isUnreadFactsAvailable());
        // Marking the seven unread facts read leaves no unread fact.
        for (int id : asList(1, 3, 4, 6, 7, 8, 9)) {
            db.setFactRead(id);
        }
        assertFalse(db.isUnreadFactsAvailable());
    }

    @Test
    public void factsUpTo200CharactersAreReadInTwoSeconds() {
        // 200 characters take 2000 ms, and one character more doubles the time to 4000 ms.
        assertEquals(2000, ItemTools.getFactReadTime(new Item(1, text(200), null, true, 0)));
        assertEquals(4000, ItemTools.getFactReadTime(new Item(1, text(201), null, true, 0)));
    }

    @Test
    public void holderFindsItemsByPositionAndById() {
        db().getAllFacts();
        ItemsHolder holder = holder();
        // Position 9 is past the last index, 8, and gives null rather than throwing.
        assertNull(holder.get(9));
        holder.setCurrentPosition(2);
        assertEquals(3, holder.getCurrentItem().id);
        holder.setCurrentPosition(9);
        assertNull(holder.getCurrentItem());
        // getIndexOf takes an id: id 5 sits at index 4, and the unknown id 10 gives -1.
        assertEquals(4, holder.getIndexOf(5));
        assertEquals(-1, holder.getIndexOf(10));

        // A separately loaded copy of fact 4 is found and removed, so contains and remove do not
        // require the same object.
        Item loadedAgain = db().getItem(4);
        assertTrue(holder.contains(loadedAgain));
        holder.remove(loadedAgain);
        assertFalse(holder.contains(loadedAgain));
        assertEquals(asList(1, 2, 3, 5, 6, 7, 8, 9), ids());
    }

    private static String text(int length) {
        // Builds a string of the given length from one repeated character.
        return new String(new char[length]).replace('\0', 'ф');
    }
}
