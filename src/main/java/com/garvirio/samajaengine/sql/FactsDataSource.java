/*
 * Keeps the facts in one SQLite table whose name and CREATE statement come from the constructor.
 * On creation every facts.json entry is inserted as new, visible and without stars, and an upgrade
 * rebuilds the table the same way. The four list loaders run queryFacts with their filter and hand
 * the result to the items holder, which setItemsHolder must have set first. checkIfAvailable
 * records whether the database opens; isUnreadFactsAvailable and isDatabaseAvailable report that
 * flag.
 */
package com.garvirio.samajaengine.sql;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.garvirio.samajaengine.dataStructures.Item;
import com.garvirio.samajaengine.tools.ItemsHolder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * SQLite helper over the facts table. A new database is filled from assets/facts.json. The list
 * loaders put their facts, in id order, into the items holder; callers read them there.
 * Public methods are synchronized because the UI thread and worker threads call them together.
 */
public class FactsDataSource extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "facts.db";
    private static final String FACTS_FILE = "facts.json";
    private static final String COLUMN_ID = "id";
    private static final String COLUMN_CONTENT = "content";
    private static final String COLUMN_IMAGE = "image";
    private static final String COLUMN_IS_NEW = "isNew";
    private static final String COLUMN_IS_HIDDEN = "isHidden";
    private static final String COLUMN_FAV_STARS = "favStars";
    private static final String COLUMN_VERSION = "version";
    /**
     * Only these columns are read back into an Item; isHidden and version are written by fillFacts
     * but not selected here.
     */
    private static final String[] COLUMNS = {COLUMN_ID, COLUMN_CONTENT, COLUMN_IMAGE, COLUMN_IS_NEW, COLUMN_FAV_STARS};

    private final Context context;
    private final int version;
    private final String createSql;
    private final String tableName;
    /**
     * Read by each list loader without a null check, so a loader called before setItemsHolder
     * throws.
     */
    private ItemsHolder itemsHolder;
    /**
     * True until checkIfAvailable fails to open the database.
     */
    private volatile boolean databaseAvailable = true;

    public FactsDataSource(Context context, int version, String createSql, String tableName) {
        // The application context is used both here and in the field, so the helper does not keep
        // an activity alive.
        super(context.getApplicationContext(), DATABASE_NAME, null, version);
        this.context = context.getApplicationContext();
        this.version = version;
        this.createSql = createSql;
        this.tableName = tableName;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(createSql);
        // Both steps run inside the helper's creation transaction, so the table and its rows
        // appear together or not at all.
        fillFacts(db);
    }

    /**
     * Drops the table and builds it again, so read marks and favourites start over.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // IF EXISTS lets the upgrade go on when the table is already missing.
        db.execSQL("DROP TABLE IF EXISTS " + tableName);
        onCreate(db);
    }

    private void fillFacts(SQLiteDatabase db) {
        try {
            JSONArray facts = new JSONArray(readAsset(FACTS_FILE));
            // Each entry needs a content string; if one lacks it, getString throws and the whole
            // fill fails.
            for (int i = 0; i < facts.length(); i++) {
                JSONObject fact = facts.getJSONObject(i);
                ContentValues values = new ContentValues();
                values.put(COLUMN_CONTENT, fact.getString(COLUMN_CONTENT));
                // A missing image key and a JSON null both store a null column, which Item treats
                // as no image.
                values.put(COLUMN_IMAGE, fact.isNull(COLUMN_IMAGE) ? null : fact.getString(COLUMN_IMAGE));
                values.put(COLUMN_IS_NEW, 1);
                values.put(COLUMN_IS_HIDDEN, 0);
                values.put(COLUMN_FAV_STARS, 0);
                // Every row is stamped with the version passed to the constructor.
                values.put(COLUMN_VERSION, version);
                // Throws on a constraint failure instead of returning -1, so a bad row also fails
                // the creation.
                db.insertOrThrow(tableName, null, values);
            }
        } catch (IOException | JSONException e) {
            // Fails the creation, so no empty database is left behind.
            throw new SQLException("Cannot read " + FACTS_FILE, e);
        }
    }

    private String readAsset(String fileName) throws IOException {
        InputStream in = context.getAssets().open(fileName);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The bytes are collected in 4096-byte chunks and decoded once at the end, so a
            // multi-byte UTF-8 character split across two chunks still decodes correctly.
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return out.toString("UTF-8");
        } finally {
            // Closed in finally, so a read error does not leak the asset stream.
            in.close();
        }
    }

    public synchronized void setItemsHolder(ItemsHolder itemsHolder) {
        this.itemsHolder = itemsHolder;
    }

    public synchronized void getAllFacts() {
        itemsHolder.setItems(queryFacts(null, null));
    }

    public synchronized void getUnreadFacts() {
        // Unread means isNew is 1, as fillFacts stores for every row; setFactRead changes it to 0.
        itemsHolder.setItems(queryFacts(COLUMN_IS_NEW + " = ?", new String[]{"1"}));
    }

    public synchronized void getReadFacts() {
        itemsHolder.setItems(queryFacts(COLUMN_IS_NEW + " = ?", new String[]{"0"}));
    }

    public synchronized void getFavoriteFacts() {
        // A fact counts as a favourite with at least one star; setting its stars to 0 takes it off
        // this list.
        itemsHolder.setItems(queryFacts(COLUMN_FAV_STARS + " > ?", new String[]{"0"}));
    }

    /**
     * Every fact, for the search list; the items holder is left as it is.
     */
    public synchronized List<Item> getAllFactsSearch() {
        // A separate fresh list, so the list the pager reads from the holder is not replaced.
        return queryFacts(null, null);
    }

    /**
     * Null when no fact has this id.
     */
    public synchronized Item getItem(int id) {
        List<Item> items = queryFacts(COLUMN_ID + " = ?", new String[]{String.valueOf(id)});
        // The list is ordered by id, so if several rows matched, the lowest one would be returned.
        return items.isEmpty() ? null : items.get(0);
    }

    public synchronized void setFactRead(int id) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_IS_NEW, 0);
        updateFact(id, values);
    }

    public synchronized void setFavoriteStars(int id, int stars) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_FAV_STARS, stars);
        updateFact(id, values);
    }

    /**
     * False when the database could not be opened, so the start goes on to the error dialog.
     */
    public synchronized boolean isUnreadFactsAvailable() {
        if (!databaseAvailable) {
            return false;
        }
        // Counts the matching rows instead of loading them; one unread row is enough for true.
        return DatabaseUtils.queryNumEntries(getReadableDatabase(), tableName,
                COLUMN_IS_NEW + " = ?", new String[]{"1"}) > 0;
    }

    /**
     * Opens the database and records whether that worked; see isDatabaseAvailable.
     */
    public synchronized void checkIfAvailable(Context context) {
        try {
            // The first open creates or upgrades the database, so an exception from fillFacts
            // surfaces here and marks the database unavailable.
            getWritableDatabase();
            databaseAvailable = true;
        } catch (Exception e) {
            Timber.e(e, "Database is not available");
            databaseAvailable = false;
        }
    }

    /**
     * Not synchronized: it reads only the volatile flag, so it does not wait behind a running
     * query.
     */
    public boolean isDatabaseAvailable() {
        return databaseAvailable;
    }

    /**
     * The count of changed rows is ignored, so an id with no row changes nothing and reports no
     * error.
     */
    private void updateFact(int id, ContentValues values) {
        getWritableDatabase().update(tableName, values, COLUMN_ID + " = ?", new String[]{String.valueOf(id)});
    }

    /**
     * Returns a new mutable list in id order, since the items holder keeps and changes it.
     */
    private List<Item> queryFacts(String selection, String[] selectionArgs) {
        List<Item> items = new ArrayList<>();
        // A null selection returns every row; rows always come back ordered by id.
        Cursor cursor = getReadableDatabase().query(tableName, COLUMNS, selection, selectionArgs,
                null, null, COLUMN_ID);
        try {
            // Fails at once if the table lacks any column in COLUMNS, rather than reading wrong
            // data.
            int idIndex = cursor.getColumnIndexOrThrow(COLUMN_ID);
            int contentIndex = cursor.getColumnIndexOrThrow(COLUMN_CONTENT);
            int imageIndex = cursor.getColumnIndexOrThrow(COLUMN_IMAGE);
            int isNewIndex = cursor.getColumnIndexOrThrow(COLUMN_IS_NEW);
            int favStarsIndex = cursor.getColumnIndexOrThrow(COLUMN_FAV_STARS);
            while (cursor.moveToNext()) {
                // Any non-zero isNew value counts as unread.
                items.add(new Item(cursor.getInt(idIndex),
                        cursor.getString(contentIndex),
                        cursor.getString(imageIndex),
                        cursor.getInt(isNewIndex) != 0,
                        cursor.getInt(favStarsIndex)));
            }
        } finally {
            // Closed in finally, so an exception while reading rows does not leak the cursor.
            cursor.close();
        }
        return items;
    }
}
