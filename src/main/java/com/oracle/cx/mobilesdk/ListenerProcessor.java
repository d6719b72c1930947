/*
 * Runs registered event mutation listeners over an event, then passes the possibly changed event
 * to RunTaskEvent to be stored. The event's dcsuri selects one of three listener lists,
 * "screen_view", "interaction" or "custom". The listeners in that list run one after another, each
 * on the executor while this task blocks for its result, and each sees the event as the one before
 * left it. RunTaskEvent is built with immediate false, so the event is stored, not sent at once.
 */
package com.oracle.cx.mobilesdk;

import android.util.Log;

import androidx.compose.animation.core.c_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

import mutation.EventMutationListener;
import mutation.ListenerTask;

public final class ListenerProcessor extends BaseTask {

    /**
     * Not final: replaced by each non-null listener result.
     */
    public AnalyticsEvent event;
    /**
     * Listener lists keyed by event type; when this is null or empty the event passes through
     * unchanged.
     */
    public final HashMap<String, ArrayList<EventMutationListener>> listeners;
    public final ORACoreConfig context;
    public final SessionManager listener;
    public final EventManager store;
    public final EventSender sender;
    public final ExecutorService executor;

    @Override
    public final boolean isDebugTask() {
        return true;
    }

    @Override
    public final ORADebugHook.ORADebugEventType getDebugEventType() { return ORADebugHook.ORADebugEventType.PROCESS_EVENT; }

    public ListenerProcessor(AnalyticsEvent event, ORACoreConfig context, SessionManager listener, EventManager store, EventSender sender, ExecutorService executor, HashMap<String, ArrayList<EventMutationListener>> listeners) {
        this.event = event;
        this.context = context;
        this.listener = listener;
        this.store = store;
        this.sender = sender;
        this.listeners = listeners;
        this.executor = executor;
    }

    @Override
    public final Object compute() {
        // Listeners run first so the stored event carries their changes.
        processListeners();
        new RunTaskEvent(this.event, this.context, this.listener, this.store, this.sender, false).processEvent();
        return null;
    }

    private void processListeners() {
        if (listeners != null && listeners.size() > 0) {
            // Map the event uri to its event type to select the matching listeners
            String event_type;
            String uri = event.getParam("dcsuri");
            // An event without dcsuri maps to "custom", which also keeps a null out of the switch
            // on a String, where it would throw NullPointerException.
            event_type = uri != null ? uri : "custom";
            // For example, "/video/seek" becomes "interaction", "/activity/pause" becomes
            // "screen_view", and any unlisted uri such as "/checkout" becomes "custom".
            switch (event_type) {
                // screen_view uris
                case "/screen/view":
                case "/activity/pause":
                case "/activity/resume":
                case "/activity/start":
                case "/activity/end":
                case "/fragment/start":
                case "/fragment/resume":
                case "/fragment/pause":
                case "/fragment/stop":
                case "/application/foreground":
                case "/application/background":
                case "/application/start":
                case "/application/terminate":
                case "/application/notification":
                case "/application/error":
                    event_type = "screen_view";
                    break;
                // interaction uris
                case "/button":
                case "/media":
                case "/product":
                case "/search":
                case "/conversion":
                case "/content/view":
                case "/cart/transaction":
                case "/ad/click":
                case "/ad/impression":
                case "/application/drag_and_drop":
                case "/video/play":
                case "/video/load":
                case "/video/seek":
                case "/video/volume_change":
                case "/video/load_meta":
                case "/video/error":
                case "/video/pause":
                case "/video/resume":
                case "/video/quartile":
                case "/video/completion":
                case "/video/beacon":
                    event_type = "interaction";
                    break;
                default:
                    event_type = "custom";
                    break;
            }

            final ArrayList<EventMutationListener> l = listeners.get(event_type);
            if (l != null && !l.isEmpty()) {
                for (EventMutationListener listener : l) {
                    String id = null;
                    c_2.k(Log.VERBOSE, "ORATaskEventListeners", "Processing event mutation - " + id);

                    EventMutationListener currentListener = listener;
                    AnalyticsEvent eventCopy = new AnalyticsEvent();
                    // Each listener gets a shallow copy of the params, cast to a HashMap, so a
                    // listener that fails or returns null leaves this.event untouched.
                    eventCopy.params = (Map) ((HashMap) event.params).clone();
                    AnalyticsEvent result = null;
                    ListenerTask task = new ListenerTask();
                    task.listener = currentListener;
                    task.event = eventCopy;
                    Future future = executor.submit(task);
                    try {
                        // Blocking on get keeps the listeners in order; a null result keeps the
                        // previous event.
                        result = (AnalyticsEvent) future.get();
                        if (result != null) {
                            this.event = result;
                        }
                    } catch (InterruptedException e) {
                        Log.e("ORATaskEventListeners", "processListeners : InterruptedException", e);
                        future.cancel(false);
                        Thread.currentThread().interrupt();
                    } catch (ExecutionException e) {
                        Log.e("ORATaskEventListeners", "processListeners : ExecutionException", e);
                        future.cancel(false);
                    }
                }
            }
        }
    }
}
