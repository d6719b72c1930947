/*
 * Stores analytics events as JSON text in a single SQLite table and reads them back oldest first.
 * insertEvent serializes an event's parameter map inside a transaction. loadEvents rebuilds events
 * from the stored JSON into an id-keyed batch and skips rows that yield no parameters.
 */
package com.oracle.cx.mobilesdk;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public final class EventDatabase extends SQLiteOpenHelper {
    private static final String EVENTTABLE_NAME = "events";
    private static final String KEY_EVENT_ID = "EventId";
    private static final String KEY_EVENTBODY = "EventBody";
    private static final String KEY_CREATED_TIME = "createdTime";
    /**
     * createdTime defaults to the insert time and is the column that loading orders by; EventId
     * grows with each insert and becomes the batch key.
     */
    public static final String CREATE_TABLE_SQL = String.format("CREATE TABLE IF NOT EXISTS %s (%s INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, %s BLOB, %s DATETIME DEFAULT CURRENT_TIMESTAMP);", EVENTTABLE_NAME, KEY_EVENT_ID, KEY_EVENTBODY, KEY_CREATED_TIME);

    public final SQLiteDatabase database;
    private static final String LOG_TAG = "ORAEventDatabaseAccesso";
    public final Context context;

    public EventDatabase(Context context) {
        super(context, "ora.db", null, 1);
        // Opens the database at construction, which runs onCreate when the file is new, so the
        // table exists before any query.
        this.database = this.getWritableDatabase();
        this.context = context;
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE_SQL);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int i, int i1) {
    }

    public final EventBatch loadEvents(long limit) {
        EventBatch batch = new EventBatch(context);
        Cursor cursor = null;
        try {
            // Sorted ascending by createdTime, so the oldest rows come first and at most limit
            // rows are read; CURRENT_TIMESTAMP has one-second resolution, so rows from the same
            // second have no set order among themselves.
            cursor = this.database.query(EVENTTABLE_NAME, null, null, null, null, null, KEY_CREATED_TIME, String.valueOf(limit));
            while (cursor.moveToNext()) {
                long eventId = cursor.getLong(cursor.getColumnIndex(KEY_EVENT_ID));

                AnalyticsEvent event = new AnalyticsEvent();

                String eventBody = cursor.getString(cursor.getColumnIndex(KEY_EVENTBODY));
                try {
                    JSONObject obj = new JSONObject(eventBody);
                    Iterator<?> iterator = obj.keys();
                    String key;
                    while (iterator.hasNext()) {
                        key = (String) iterator.next();
                        // Add parameter key and values to event.
                        event.putParam(key, (String) obj.get(key));
                    }
                } catch (JSONException e) {
                    // A body that fails to parse leaves the event without parameters, so the size
                    // check below drops it from the batch, while the row itself stays in the
                    // table.
                    Log.e(LOG_TAG, "JSONException: Unable to parse json ", e);
                }

                if (event.params.size() != 0) {
                    // Add event into eventbatch. Event's key should be unique, the corresponding key EventId
                    batch.events.put(eventId, event);
                }
            }
        } finally {
            if (cursor != null) cursor.close();
        }
        return batch;
    }

    public final void insertEvent(AnalyticsEvent event) {
        String jsonData;
        ContentValues values = new ContentValues();
        SQLiteDatabase database = this.database;
        database.beginTransaction();
        try {
            // insert into database
            jsonData = ORAUtils.mapToJson(event.params).toString();
            values.put(KEY_EVENTBODY, jsonData);

            if (-1L == database.insert(EVENTTABLE_NAME, null, values)) {
                // Throwing before setTransactionSuccessful makes endTransaction roll back, and the
                // exception reaches the caller.
                throw new IllegalStateException("Unable to insert parameter into database.");
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }


}
