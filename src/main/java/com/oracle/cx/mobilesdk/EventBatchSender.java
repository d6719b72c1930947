/*
 * Sends analytics events to the configured endpoints, either one event handed in directly or a
 * batch loaded from the event store. compute runs sendBatch, which builds the batch with
 * prepareBatch, takes an endpoint from batchPool and calls sendEvents. sendEvents moves parameters
 * shared by all events into a "static" block, builds a gzip JSON request and hands the reply to
 * ResponseHandler. ResponseHandler reports to SendCallback, which takes the next endpoint from the
 * same pool and resends the same batch, so a batch goes to every endpoint in turn before it is
 * deleted from the store and cleared.
 */
package com.oracle.cx.mobilesdk;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.compose.animation.core.c_2;

import callback.DataSendCallback;
import com.oracle.cx.mobilesdk.exceptions.ORAInvalidRequestException;
import config.EndpointConfig;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pool.ObjectPool;
import net.garrobex.Request;

public final class EventBatchSender extends BaseTask {
    /**
     * Null for senders built with the single-event constructor; the code paths that use it are
     * reached only after checks on useSingleEvent, retryable or useStoreCount have ruled that mode
     * out.
     */
    public EventManager store;
    /**
     * The event to send immediately; null in batch mode, and whether it is set is what selects
     * single-event mode in sendBatch.
     */
    public final AnalyticsEvent event;
    public final HealthStatus network;
    public final ORACoreConfig sdkContext;
    /**
     * Stack of endpoints handed out from the end; count is the number still unused this round, and
     * a pop from an empty pool resets count to items.length.
     */
    public ObjectPool<EndpointConfig> batchPool;
    /**
     * Events currently being sent, keyed by a long time value; replaced by prepareBatch in batch
     * mode and cleared once every endpoint has taken it.
     */
    public EventBatch batch;
    /**
     * When true, the fetch size comes from the store's count, and a finished batch starts another
     * sendBatch so the rest of the store is drained.
     */
    public boolean useStoreCount;
    /**
     * When true, compute sends nothing.
     */
    public boolean storeOnly;
    public int eventsPerSend;

    @Override
    public final boolean isDebugTask() {
        return true;
    }

    @Override
    public final ORADebugHook.ORADebugEventType getDebugEventType() { return ORADebugHook.ORADebugEventType.INITIATE_EVENT_SEND; }


    /**
     * Batch-mode constructor: events come from store and event stays null.
     */
    public EventBatchSender(boolean useStore, ORACoreConfig context, HealthStatus network, EventManager store, boolean storeOnly, int eventsPerSend) {
        this.event = null;
        this.useStoreCount = useStore;
        this.store = store;
        this.network = network;
        this.sdkContext = context;
        this.storeOnly = storeOnly;
        this.eventsPerSend = eventsPerSend;
        loadBatchPool();
        batch = new EventBatch(context.context);
    }

    /**
     * Single-event constructor: store stays null and useStoreCount stays false, so a finished send
     * does not start another round.
     */
    public EventBatchSender(ORACoreConfig context, HealthStatus network, boolean storeOnly, AnalyticsEvent event) {
        this.sdkContext = context;
        this.network = network;
        this.storeOnly = storeOnly;
        this.event = event;
        loadBatchPool();
        batch = new EventBatch(context.context);
    }

    @Override
    public final Object compute() {
        if (storeOnly == false)
            sendBatch();
        return null;
    }

    /**
     * In single-event mode the event is stamped with the current connection type and added under
     * the current time, but only while the batch is empty, so a resend to the next endpoint reuses
     * the same entry. In batch mode at most EVENTS_PER_SEND events are read: with eventsPerSend 50
     * and a setting of 20, fetchSize becomes 50, then either that 50 or a store count of 35 is cut
     * to 20.
     */
    public final EventBatch prepareBatch(boolean useSingleEvent) {
        if (useSingleEvent) {
            if (batch.events.size() == 0) {
                String connectionType = ORAClientInfo.getConnectionType(sdkContext.context);
                event.putParam("wt.ct", connectionType);
                long poppedEventTimeStamp = System.currentTimeMillis();
                AnalyticsEvent eventToStore = this.event;
                batch.events.put(poppedEventTimeStamp, eventToStore);
            }
        }
        else {
            int fetchSize = eventsPerSend;
            ORABaseConfigSettings eventsPerSendConfigEntry = ORABaseConfigSettings.EVENTS_PER_SEND;
            int maxFetchSize = eventsPerSendConfigEntry.getInt();
            if (eventsPerSend > maxFetchSize) {
                maxFetchSize = eventsPerSend;
            }
            fetchSize = maxFetchSize;

            // Load maximum available events for a batch of events to be sent
            int eventCount = fetchSize;
            if (useStoreCount) {
                eventCount = store.count();
            }

            // Whatever fetchSize was, the count is capped here at the EVENTS_PER_SEND setting.
            if (eventCount > eventsPerSendConfigEntry.getInt()) {
                eventCount = eventsPerSendConfigEntry.getInt();
            }

            EventBatch loaded;
            // Loading happens under the store's lock, the same lock SendCallback holds while
            // deleting a sent batch.
            synchronized (store) {
                loaded = store.database.loadEvents(eventCount);
            }
            batch = loaded;
        }

        return batch;
    }

    /**
     * Copies the configured endpoints into a fresh pool, growing the array one slot per endpoint;
     * with no endpoints the pool stays empty, so the first pop in sendBatch yields null and
     * nothing is sent.
     */
    public final void loadBatchPool() {
        // Create new pool of messaging endpoints to load balance requests to
        ObjectPool<EndpointConfig> newPool = new ObjectPool<>();
        newPool.count = 0;
        newPool.items = new Object[0];
        batchPool = newPool;
        if (sdkContext.getEndPoints() == null) {
            return;
        }

        for (EndpointConfig endpointConfig: sdkContext.getEndPoints()) {
            ObjectPool<EndpointConfig> pool = batchPool;
            int count = pool.count;
            Object[] items = pool.items;
            // Grow the storage by one slot when it is full
            if (count == items.length) {
                pool.items = Arrays.copyOf(items, items.length + 1);
            }
            pool.items[pool.count++] = endpointConfig;
        }
    }

    public final void sendBatch() {
        boolean useSingleEvent = event != null;
        // The store is counted only when no single event is given, so single-event senders, whose
        // store is null, never touch it here.
        if ((useSingleEvent || store.count() > 0) && network.isNetworkAllowed()) {
            // Load a batch of events to be sent in a single network request
            EventBatch eventBatch = prepareBatch(useSingleEvent);

            // If we have events to send, take the next endpoint from the pool
            if (eventBatch != null && eventBatch.events.size() > 0) {
                ObjectPool<EndpointConfig> pool = batchPool;
                int count = pool.count;
                Object next;
                // With two endpoints, count goes from 2 to 1 here and items[1] is used first;
                // SendCallback later takes items[0].
                if (count >= 1) {
                    next = pool.items[pool.count = count - 1];
                } else {
                    // Empty pool: restore its full size for the next round and yield no endpoint
                    pool.count = pool.items.length;
                    next = null;
                }
                EndpointConfig endpoint = (EndpointConfig) next;

                // With no endpoint, nothing is sent and no callback runs.
                if (endpoint != null) {
                    SendCallback callback = new SendCallback(useSingleEvent);
                    // The endpoint's own retryCount sets how many attempts this batch gets there.
                    int endpointRetry = endpoint.retryCount;

                    sendEvents(endpoint, eventBatch, endpointRetry, callback);
                }
            }
        } else {
            String message = "Skipping send window due to no events, low battery, or no network connection";
            c_2.k(Log.DEBUG, "ORATaskEventSender", message);
        }
    }

    /**
     * sendEvents
     *
     * Sends a batch of events to the endpoint in a single compressed JSON request.
     * Parameters that have the same value in every event of the batch are sent once
     * as static parameters. The result is reported to the callback; a zero retry count
     * or a missing endpoint fails without sending.
     */
    public final void sendEvents(EndpointConfig endpoint, EventBatch eventBatch, int retry, DataSendCallback callback) {
        /* Check for zero retries, don't send events, report them as ORA_SEND_EXCEPTION */
        if (retry == 0) {
            ((SendCallback)callback).onResult(ORADataSendResults.DataSendResult.FAIL, ORADataSendResults.DataSendError.ORA_SEND_EXCEPTION, null);
            // A retry of 0 is where ResponseHandler's countdown ends, so the batch is reported as
            // failed instead of being sent again.
            return;
        }

        /* Check to make sure the endpoints are populated, if not, they need to configure the endpoints */
        if (endpoint == null) {
            /* Stop the ORA Sender */
            EventSender orasender = ORABaseDataCollector.getInstance().dispatcher;
            // No endpoint means no usable configuration: the dispatcher is paused, its scheduled
            // send is cancelled without interrupting a running one, and its send task is set to
            // store-only before INVALID_CONFIG is reported.
            orasender.paused = true;
            if (orasender.sendFuture != null) { orasender.sendFuture.cancel(false); }
            orasender.sendTask.storeOnly
                    = true;
            c_2.k(Log.DEBUG, "ORAEventSender", "EventSender paused");
            ((SendCallback)callback).onResult(ORADataSendResults.DataSendResult.FAIL, ORADataSendResults.DataSendError.INVALID_CONFIG, null);
            return;
        }

        // Add the connectionType to all the events
        String connectionType = ORAClientInfo.getConnectionType(sdkContext.context);
        // The stamp overwrites any earlier wt.ct, so a batch resent to another endpoint carries
        // the connection type at the time of that attempt.
        for (int i=0; i<eventBatch.events.size(); i++) {
            Collection<AnalyticsEvent> col = eventBatch.events.values();
            LinkedList<AnalyticsEvent> list = new LinkedList<>(col);
            list.get(i).putParam("wt.ct", connectionType);
        }

        // Get the endpoint url
        String endpointUrl = endpoint.url.toString();

        // uniques collects the distinct values of each key, and counts holds how many events carry
        // that key.
        Map<String, Set<String>> uniques = new HashMap<String, Set<String>>();
        Map<String, Integer> counts = new HashMap<String, Integer>();

        AnalyticsEvent staticparms = new AnalyticsEvent();

        // Iterate the events
        for(Map.Entry<Long, AnalyticsEvent> en: eventBatch.events.entrySet()) {
            Map params = en.getValue().params;
            Set entryset = params.entrySet();
            // Iterate the paramaters
            Iterator<Map.Entry<String,String>> entries = entryset.iterator();
            while (entries.hasNext()) {
                Map.Entry<String, String> entry = entries.next();
                String key = entry.getKey();
                String value = entry.getValue();
                if (uniques.containsKey(key)) {
                    uniques.get(key).add(value);
                    Integer count = counts.get(key);
                    count += 1;
                    counts.put(key, count);
                }
                else {
                    Set<String>set = new HashSet<String>();
                    set.add(value);
                    uniques.put(key, set);
                    counts.put(key, 1);
                }
            }
        }

        Set set = uniques.entrySet();
        Iterator iter = set.iterator();
        while(iter.hasNext()){
            Map.Entry me = (Map.Entry)iter.next();
            Set<String> values = uniques.get(me.getKey());
            String key = (String)me.getKey();
             // A key is static only if every event carries it with one value: three events all
             // with wt.ct=wifi qualify, but if one of them lacks it the count is 2 and the key
             // stays on each event.
             if (1 == values.size() && counts.get(key) == eventBatch.events.size()) { // unique
                 String value = (String) values.toArray()[0];
                 staticparms.putParam(key, value);
            }
        }

        // Pull any parameters off of a dictionary stored in shared preferences
        Context context = eventBatch.context;
        Map<String, String> namespacePrefParams = null;
        if (context != null) {
            // Namespace parameters from preferences join the static block; with no context the map
            // stays null.
            Map<String, ?> all = ModuleManager.getInstance(context).getPreferences("com.oracle.cx.modules.namespace").prefs.getAll();
            namespacePrefParams = (Map<String, String>) all;
        }
        staticparms.putAllParams(namespacePrefParams);

        // Create the batch of minimal events
        ArrayList<AnalyticsEvent>events = new ArrayList<AnalyticsEvent>();
        Set eset = eventBatch.events.entrySet();
        Iterator eiter = eset.iterator();
        while(eiter.hasNext()) {
            Map.Entry<Long,AnalyticsEvent> en = (Map.Entry<Long,AnalyticsEvent>) eiter.next();
            AnalyticsEvent original = en.getValue();
            AnalyticsEvent e = new AnalyticsEvent();
            // Each event's params are shallow-copied, assuming a HashMap, so removing static keys
            // leaves the batch's own events whole for a later resend to the next endpoint.
            e.params = (Map) ((HashMap) original.params).clone();
            Iterator giter = staticparms.params.entrySet().iterator();
            while(giter.hasNext()) {
                Map.Entry<String,String> ge = (Map.Entry<String,String>) giter.next();
                String key = ge.getKey();
                if (TextUtils.isEmpty(key)) {
                    continue;
                }

                // Remove matching keys
                e.params.remove(key.toLowerCase(Locale.ENGLISH));
            }
            events.add(e);
        }

        // The payload has the form {"static": {...}, "events": [...]}; a JSON or runtime error is
        // logged, and the payload built so far is still sent.
        JSONObject payload = new JSONObject();
        try {
            JSONObject messageJsonObj = new JSONObject();
            Iterator giter = staticparms.params.entrySet().iterator();
            while(giter.hasNext()) {
                Map.Entry<String, String> ge = (Map.Entry<String, String>) giter.next();
                messageJsonObj.put(ge.getKey(), ge.getValue());
            }
            payload.put("static", messageJsonObj);

            JSONArray eventsArray = new JSONArray();
            Iterator evs = events.iterator();
            while(evs.hasNext()) {
                AnalyticsEvent event = (AnalyticsEvent) evs.next();
                JSONObject eventObj = ORAUtils.mapToJson(event.params);
                eventsArray.put(eventObj);
            }
            payload.put("events", eventsArray);
            c_2.k(Log.DEBUG, "ORAEventBatch", ("json payload: \n" + payload.toString(3)));

        } catch (JSONException ex) {
            Log.e("ORAEventBatch", "Unable to convert events to JSON", ex);
        } catch (RuntimeException ex) {
            Log.e("ORAEventBatch", "RuntimeException: Unable to convert events to JSON", ex);
        }

        String jsonPayload = payload.toString();

        Request request = new Request();

        /** validate the endpoint url before it is set on the request */
        if (endpointUrl != null) {
            // A malformed URL throws ORAInvalidRequestException out of this method, which must be
            // unchecked since no throws clause is declared; the callback is then not called.
            try {
                new URL(endpointUrl).toURI();
            } catch (URISyntaxException e) {
                throw new ORAInvalidRequestException(endpointUrl + " is invalid url");
            } catch (MalformedURLException e) {
                throw new ORAInvalidRequestException(endpointUrl + " is invalid url");
            }
        }
        request.url = endpointUrl;
        request.jsonPayload = jsonPayload;
        request.priority = 1;
        request.requestType = 2;
        request.compressionEnabled = true;
        // Retries are driven by the retry argument through ResponseHandler, which calls back into
        // sendEvents with one less.
        request.retryCount = 0;
        request.addHeader("Accept", "*/*");
        request.addHeader("ORA-Client-Time", String.valueOf(new Date().getTime()));
        request.addHeader("Connection", "Close");
        // The payload is gzip-compressed, hence the content type; ORA-Client-Time carries the
        // device time in epoch milliseconds.
        request.addHeader("Content-Type","application/gzip");

        // The handler keeps retry, batch and endpoint so that a failed attempt can be resent to
        // the same endpoint.
        ServiceRequestTask service = new ServiceRequestTask(request, new ResponseHandler(retry, eventBatch, this, endpoint, callback));
        service.process();
    }

    /**
     * The send callback class.  Used by both the normal repeating sender and the immediate sender
     */
    public final class SendCallback implements DataSendCallback {
        /**
         * True for single-event sends: such batches are never deleted from the store, and the next
         * endpoint gets the same single event through prepareBatch(true).
         */
        public final boolean retryable;

        public SendCallback(boolean retryable) {
            this.retryable = retryable;
        }

        @Override
        public final void onResult(ORADataSendResults.DataSendResult result, ORADataSendResults.DataSendError error, Exception exception) {
            // An IOException ends the round without touching the pool or the batch.
            if (exception instanceof IOException) {
                c_2.k(Log.WARN, "ORATaskEventSender", "Events transmission paused due to Network unavailability.");
                return;
            }

            // A data error is handled like success: the batch moves on to the next endpoint
            // instead of being retried.
            if (result == ORADataSendResults.DataSendResult.SUCCESS
                    || error == ORADataSendResults.DataSendError.ORA_SEND_DATA_EXCEPTION) {
                //Get another entry from the endpoint pool, or null if the pool is empty
                ObjectPool<EndpointConfig> pool = batchPool;
                int count = pool.count;
                Object next;
                if (count >= 1) {
                    next = pool.items[pool.count = count - 1];
                } else {
                    // Empty pool: restore its full size for the next round and yield no endpoint
                    pool.count = pool.items.length;
                    next = null;
                }
                EndpointConfig endpoint = (EndpointConfig) next;
                // A null pop means every endpoint has had this batch, and the pop has already
                // refilled the pool. With two endpoints, sendBatch took items[1], the first
                // success takes items[0], and the second success finds count 0 and lands here.
                if (endpoint == null) {
                    /* If this is an immediate send, don't delete the events */
                    if (!retryable) {
                        // Batch is successfully sent, delete it from the database
                        synchronized (store) {
                            // Delete the oldest events, as many as the batch holds
                            if (batch != null && batch.events.size() != 0) {
                                // Deletes as many rows as the batch held, oldest createdTime
                                // first, under the store lock that prepareBatch also takes.
                                String deleteSQL = String.format("DELETE FROM %s WHERE %s IN (SELECT %s FROM %s ORDER BY %s LIMIT %s);",
                                        "events", "EventId",
                                        "EventId", "events",
                                        "createdTime", (long) batch.events.size());
                                store.database.db.execSQL(deleteSQL);
                            }
                        }
                    }

                    // Cleared for both kinds of send, and only after the delete above, which needs
                    // the size.
                    batch.events.clear();

                    // In batch mode with useStoreCount, the next batch starts right away until the
                    // store is empty or the network check in sendBatch fails.
                    if (useStoreCount) {
                        sendBatch();
                    }
                    return;
                } else {
                    // If this is a immediate send, fetch the events
                    if (retryable) {
                        // Returns the existing batch with the single event, since that batch is
                        // not empty.
                        EventBatch batch = prepareBatch(true);
                        int endpointRetry = endpoint.retryCount;
                        // An endpoint with retryCount 0 is skipped silently: nothing is sent and
                        // no callback runs.
                        if (endpointRetry != 0) {
                            // A null url pauses the dispatcher as a missing endpoint does in
                            // sendEvents, but reports no result.
                            if (endpoint.url == null) {
                                /* Stop the ORA Sender */
                                EventSender orasender = ORABaseDataCollector.getInstance().dispatcher;
                                orasender.paused = true;
                                if (orasender.sendFuture != null) { orasender.sendFuture.cancel(false); }
                                orasender.sendTask.storeOnly
                                        = true;
                                c_2.k(Log.DEBUG, "ORAEventSender", "EventSender paused");
                            } else {
                                sendEvents(endpoint, batch, endpointRetry, this);
                            }
                        }
                    }
                    else {
                        // Batch mode resends the outer batch field to the next endpoint.
                        int endpointRetry = endpoint.retryCount;
                        sendEvents(endpoint, batch, endpointRetry, this);
                    }
                }
            }
        }
    }

}
