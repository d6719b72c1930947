package com.evdenor.manager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import logging.PushLog;

import app.messaging.CrashFileStore;

import app.model.Product;

import jobs.WorkEnqueuer;

import java.text.ParseException;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps at most one pending push event per event type in the store. It launches the event's URI
 * when an event of that type is tracked inside its start to expiry window.
 */
public final class InAppStore implements PIOEventManager.EventListener, EvdeNorPushHandler.PushMessageListener {

    public static InAppStore instance;

    public Context context;

    /**
     * The persistence manager
     */
    public CrashFileStore store;

    /**
     * Returns the single instance.
     *
     * @return InAppStore
     */
    public static InAppStore getInstance(Context context) {
        // Not synchronized, and the context from the first call is the one kept.
        if (instance == null) {
            instance = new InAppStore(context);
        }

        return instance;
    }

    /**
     * Constructs a InAppStore with the given context.
     *
     * @param context the context to be used by this class.
     */
    private InAppStore(Context context) {
        PushLog.log(Log.VERBOSE, "PIOLEP init");
        this.context = context;
        if (store == null) {
            PushLog.log(Log.VERBOSE, "PIOLEP PIOPERM initialized");
            store = new CrashFileStore(context);
        }
        PIOEventManager.INSTANCE.addEventListener(this);
    }

    @Override
    public final void handlePushIntent(Intent extras) {
        PushLog.log(Log.VERBOSE, "PIOLEP PushMessageReceived");
        // Check for the event data
        Product eventAction = null;
        // Nothing is stored unless the payload parses, has a non-empty action_uri that passes
        // isAllowedUri, and holds expiry_ts, start_ts and event_type.
        if (extras.hasExtra("p_event_action")) {
            // Extract the event JSON
            String eventActionString = extras.getStringExtra("p_event_action");
            if (!TextUtils.isEmpty(eventActionString)) {
                // Parse the JSON here. If the action_uri is not allowed, discard the overall event.
                PushLog.log(Log.VERBOSE,
                        "PIOLEP parseEventJSON ::" + eventActionString);
                try {
                    // getString throws JSONException for any missing key, which lands in the catch
                    // and discards the whole event.
                    JSONObject jObj = new JSONObject(eventActionString);
                    String actionUri = jObj.getString("action_uri");
                    if (!TextUtils.isEmpty(actionUri)) {
                        Context context = this.context;
                        Uri eventUri = Uri.parse(actionUri);
                        if (ManagerUtils.isAllowedUri(eventUri, context)) {
                            String expiryTS = jObj.getString("expiry_ts");
                            String startTS = jObj.getString("start_ts");
                            String eventtype = jObj.getString("event_type");
                            long current = System.nanoTime();
                            eventAction = new Product();

                            // The System.nanoTime value serves as the id later stored under
                            // _notifid.
                            eventAction.code = String.valueOf(current);
                            // Product fields are reused here: colour holds the expiry, label the
                            // start, size the action URI and width the event type.
                            eventAction.colour = expiryTS;
                            eventAction.label = startTS;
                            eventAction.size = actionUri;
                            eventAction.width = eventtype;
                        }
                    }
                } catch (JSONException eJ) {
                    PushLog.log(Log.VERBOSE,
                            "Exception parsing IAM ::" + eJ.getMessage());
                    eJ.printStackTrace();
                }
                PushLog.log(Log.VERBOSE,
                        "PIOLEP eventAction: " + eventAction);
                if (eventAction != null) {
                    // If an event of this type is already stored, compare the start timestamps
                    // and keep only the one that starts later.
                    Product eventActionToStore = checkEventOverlap(eventAction);
                    if (eventActionToStore != null) {
                        //Store as part of shared prefs
                        storeEventData(eventActionToStore);
                    }
                }
            }
        }
    }

    /**
     * Decides whether the given event replaces a stored event of the same type.
     *
     * @return the event to store, or null if the stored one starts later
     */
    public final synchronized Product checkEventOverlap(Product eventAction) {
        PushLog.log(Log.VERBOSE, "PIOLEP checkEventOverlap");
        // Keep the new event by default.
        boolean shouldReturn = true;
        Product eventActionToTrack = eventAction;
        // A stored event of this type is recognised by its _startts key alone.
        String eventType = eventAction.width;
        boolean eventExists = store.preferences.contains(eventType + "_startts");
        if (eventExists) {
            PushLog.log(Log.VERBOSE,
                    "PIOLEP mPersistenceManager.containsKey: " + eventType + "_startts");

            String alreadyPresentStartTS = store.read(eventType + "_startts");
            String currentEventStartTS = eventAction.label;
            Integer compareResult = null;
            // compareResult stays null when either timestamp fails to parse, and the new event is
            // then kept.
            try {
                compareResult = ManagerUtils.parseDate(alreadyPresentStartTS)
                        .compareTo(ManagerUtils.parseDate(currentEventStartTS));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            PushLog.log(Log.VERBOSE,
                    "PIOLEP compareTimestamp result: " + compareResult);
            if (compareResult != null) {
                // For example, a stored start of 10:00 against a new start of 12:00 gives a
                // negative result, so the new event replaces the stored one.
                if (compareResult < 0) {
                    // The stored event starts earlier, so the new one replaces it.
                    shouldReturn = false;
                    return eventActionToTrack;
                } else if (compareResult > 0) {
                    // The stored event starts later, so the new one is dropped.
                    shouldReturn = false;
                    eventActionToTrack = null;
                } else {
                    // Equal start times also keep the new event, so it overwrites the stored one.
                    shouldReturn = false;
                    return eventActionToTrack;
                }
            }
        }
        // Still true only when no event of this type is stored or the comparison could not be
        // made.
        if (shouldReturn) {
            return eventActionToTrack;
        }
        return null;
    }

    /**
     * Get the event data from the sharedPrefs
     */
    public final Product getEventData(String eventType) {
        PushLog.log(Log.VERBOSE, "PIOLEP getEventData: " + eventType);
        Product eventActionToTrack = null;
        // Presence is judged by _startts alone. The other three fields are read back as they were
        // stored.
        boolean eventExists = store.preferences.contains(eventType + "_startts");
        if (eventExists) {
            PushLog.log(Log.VERBOSE,
                    "PIOLEP mPersistenceManager.containsKey: " + eventType + "_startts");
            eventActionToTrack = new Product();
            eventActionToTrack.width = eventType;
            eventActionToTrack.size = (store.read(eventType + "_actionuri"));
            eventActionToTrack.colour = (store.read(eventType + "_endts"));
            eventActionToTrack.label = (store.read(eventType + "_startts"));
            eventActionToTrack.code = (store.read(eventType + "_notifid"));
        }
        return eventActionToTrack;
    }

    /**
     * Removes the event data from the shared prefs.
     */
    public final void removeEventData(String eventType) {
        PushLog.log(Log.VERBOSE, "PIOLEP removeEventData " + eventType);
        // Removes all four keys that storeEventData writes.
        store.remove(eventType + "_startts");
        store.remove(eventType + "_endts");
        store.remove(eventType + "_notifid");
        store.remove(eventType + "_actionuri");
    }

    /**
     * Store the Event Data in the sharedPrefs
     */
    public final void storeEventData(Product eventAction) {
        PushLog.log(Log.VERBOSE, "PIOLEP storeEventData");
        final String eventType = eventAction.width;
        boolean eventExists = store
                .preferences.contains(eventType + "_startts");
        // The old entry is removed first, so one type never mixes fields from two events.
        if (eventExists) {
            removeEventData(eventType);
        }
        // Keys are the event type plus a suffix. Type "launch" stores launch_startts,
        // launch_endts, launch_notifid and launch_actionuri.
        store.write(eventType + "_startts", eventAction.label);
        store.write(eventType + "_endts", eventAction.colour);
        store.write(eventType + "_notifid", eventAction.code);
        store.write(eventType + "_actionuri", eventAction.size);
    }

    @Override
    public final void onEventTracked(PIOEvent event) {
        PushLog.log(Log.VERBOSE, "PIOLEP onEventTracked ");
        // Check for the eventType against the stored event data.
        String eventType = event.getEventType();
        PushLog.log(Log.VERBOSE, "PIOLEP onEventTracked: " + eventType);
        // Events without a type never match stored data.
        if (!TextUtils.isEmpty(eventType)) {
            Product eventProduct = null;
            eventProduct = getEventData(eventType);
            PushLog.log(Log.VERBOSE, "PIOLEP eventAction: " + eventProduct);
            if (eventProduct != null) {
                // Only act while the current time lies between start and expiry.
                boolean isTimeElapsed = false;
                PushLog.log(Log.VERBOSE, "PIOLEP isTimeForEvent: " + eventProduct);
                String startTs = eventProduct.label;
                String endTs = eventProduct.colour;
                try {
                    Date startTS = ManagerUtils.parseDate(startTs);
                    Date expiryTS = ManagerUtils.parseDate(endTs);
                    Date currDate = new Date(System.currentTimeMillis());
                    PushLog.log(Log.VERBOSE, "PIOLEP startTS: " + startTS
                            + ", expiryTS: " + expiryTS
                            + ", currenTime: " + currDate);
                    // Both bounds are inclusive, so an event tracked exactly at start or at expiry
                    // still fires. Outside the window the stored event is kept for a later match.
                    if (startTS.getTime() <= currDate.getTime()) {
                        // Event has started, so proceed.
                        if (currDate.getTime() <= expiryTS.getTime()) {
                            // Event not yet expired, so proceed
                            isTimeElapsed = true;
                        }
                    }

                } catch (ParseException e) {
                    // A timestamp that fails to parse leaves isTimeElapsed false. Nothing launches
                    // and the stored event stays.
                    e.printStackTrace();
                }
                if (isTimeElapsed) {
                    // Pass the message to the URLHandlerService here
                    PushLog.log(Log.VERBOSE, "PIOLEP call URLHandlerService");
                    Context c = context;
                    Intent launchIntent = new Intent(c, EvdeNorUrlHandlerService.class);
                    launchIntent.putExtra("evdenor_uri", eventProduct.size);
                    launchIntent.putExtra("evdenor_event_type", eventType);
                    // The stored event is removed right after enqueueing, so each stored event
                    // fires at most once.
                    WorkEnqueuer.enqueueWork(c, EvdeNorUrlHandlerService.class, 4000, launchIntent);
                    // Reset the event parameters form the store.
                    removeEventData(eventType);
                }
            }

        }
    }
}
