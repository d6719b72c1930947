/*
 * Caps the event store at a configurable size. addEvent trims the oldest rows when the table is
 * full, inserts the new event, then notifies observers with that event. The cap follows the
 * persisted-events setting through a config observer.
 */
package com.oracle.cx.mobilesdk;

import android.content.Context;
import android.database.DatabaseUtils;
import android.util.Log;

import java.util.Observable;
import java.util.Observer;

/**
 Manages persistence of analytics events.
 */
public final class EventManager extends Observable {
    public final EventDatabase database;
    public int maxEvents;

    public EventManager(Context context, ORACoreConfig configStore) {

        this.database = new EventDatabase(context);
        this.maxEvents = ORABaseConfigSettings.MAX_PERSISTED_EVENTS.getInt();
        configStore.addObserver(new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                if (arg == ORABaseConfigSettings.MAX_PERSISTED_EVENTS) {
                    int maxPersistedEvents = ORABaseConfigSettings.MAX_PERSISTED_EVENTS.getInt();
                    EventManager.this.maxEvents = maxPersistedEvents;
                }
            }
        });
    }

    public final synchronized int count() {
        return (int) DatabaseUtils.queryNumEntries(this.database.database, "events");
    }

    public final synchronized void addEvent(AnalyticsEvent event) {
        // Add event to the local store
        if (this.count() >=  this.maxEvents) {
            // Clear out the oldest events
            int numberToTrim = this.count() -  this.maxEvents + 1;
            trimEvents(numberToTrim);
        }
        this.database.insertEvent(event);
        // Notify obsevers
        this.setChanged();
        this.notifyObservers(event);
        this.clearChanged();
    }

    private synchronized void trimEvents(int numberToTrim) {
        try {
            // Delete the oldest entries by creation time
            String sql = String.format("DELETE FROM %s WHERE %s IN (SELECT %s FROM %s ORDER BY %s LIMIT %s);",
                    "events", "EventId", "EventId", "events", "createdTime", Long.valueOf(numberToTrim));
            // A failed delete is only logged, and addEvent still inserts, so the store can then
            // exceed the cap.
            database.database.execSQL(sql);
        } catch (RuntimeException e) {
            Log.e("ORAEventManager", "RuntimeException while trimming event store to: ", e);
        }
    }
}
