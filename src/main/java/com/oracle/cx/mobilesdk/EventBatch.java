/*
 * Groups loaded events for one send, keyed by database row id so iteration runs in ascending id
 * order.
 */
package com.oracle.cx.mobilesdk;

import android.content.Context;

import java.util.TreeMap;

public final class EventBatch {
    // event ID - row ID; AnalyticsEvent - params;
    public final TreeMap<Long, AnalyticsEvent> events;
    public final Context context;

    public EventBatch(Context context) {
        this.events = new TreeMap<>();
        this.context = context;
    }
}
