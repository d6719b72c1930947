/*
 * Adds client and session data to one event and either sends it at once or adds it to the store.
 * processEvent merges client info, lets the session manager add its data, and for conversion
 * events merges the stored referrer; immediate then chooses between dispatchEvents and storeEvent.
 * Any RuntimeException along the way is caught and reported, so the task always returns null.
 */
package com.oracle.cx.mobilesdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import androidx.compose.animation.core.c_2;

import java.util.Map;

public final class RunTaskEvent extends BaseTask {
    public final AnalyticsEvent event;
    public final ORACoreConfig context;
    public final SessionManager listener;
    public final EventManager store;
    public final EventSender sender;
    public final boolean immediate;

    @Override
    public final ORADebugHook.ORADebugEventType getDebugEventType() { return ORADebugHook.ORADebugEventType.PROCESS_EVENT; }

    public RunTaskEvent(AnalyticsEvent event, ORACoreConfig context, SessionManager listener, EventManager store, EventSender sender, boolean immediate) {
        this.event = event;
        this.context = context;
        this.listener = listener;
        this.store = store;
        this.sender = sender;
        this.immediate = immediate;
    }

    @Override
    public final Object compute() {
        processEvent();
        return null;
    }

    public final Void processEvent() {
        try {
            event.putAllParams(ORAClientInfo.getClientInfo(context.context));
            listener.addSessionData(event);

            // Only events with wt.conv take referrer data: the referrer's query parameters are
            // merged, and the full string goes into wt.fr. An empty or missing referrer, read with
            // "" as the default, adds nothing.
            if (event.hasParam("wt.conv")) {
                SharedPreferences sharedPreferences = context.context.getSharedPreferences("ORAReferrerStore", Context.MODE_PRIVATE);
                String referrer = sharedPreferences.getString("referrer", "");
                if (!TextUtils.isEmpty(referrer)) {
                    Map<String, String> params = ORAUtils.getUrlQueryParams(referrer);
                    event.putAllParams(params);
                    event.putParam("wt.fr", referrer);
                }
            }

            if (immediate) {
                dispatchEvents();
            } else {
                storeEvent();
            }

        } catch (RuntimeException e) {
            String[] messages = { ".runTask() RuntimeException while processing event: ", event.toString(), e.getMessage() };
            c_2.e("ORATaskEvent", TextUtils.join("", messages));
        }
        return null;
    }

    public final void storeEvent() {
        store.addEvent(event);
        // Send the events stored beyond one batch
        EventSender sender = this.sender;
        int count = sender.store.count();
        int eventsPerSend = sender.eventsPerSend;
        // With 27 stored events and eventsPerSend 20, sendEvents is called with 7; at 19 stored
        // events nothing is sent here.
        if (count >= eventsPerSend) {
            sender.sendEvents(count - eventsPerSend, false, false);
            c_2.k(Log.VERBOSE, "ORAEventSender", "Sending extra events from store.");
        }
    }

    public final void dispatchEvents() {
        EventSender sender = this.sender;
        if (sender.networkStatus.isNetworkAllowed()) {
            // The immediate sender gets the dispatcher's paused flag as storeOnly, so while the
            // dispatcher is paused its compute sends nothing.
            EventBatchSender batchSender = new EventBatchSender(sender.config, sender.networkStatus, sender.paused, event);
            ORABaseDataCollector.getInstance().execute(batchSender);
        } else {
            // With no network the event is stored only when the setting reads as true;
            // String.valueOf turns a null setting into "null", which parseBoolean treats as false,
            // so the event is dropped.
            boolean elseStore = Boolean.parseBoolean(String.valueOf(context.getSetting("ora_dc_immediate_event_storing_enabled")));
            if (elseStore) { storeEvent(); }
        }
    }
}
