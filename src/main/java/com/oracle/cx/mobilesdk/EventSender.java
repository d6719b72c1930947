/*
 * Runs periodic batch sends of stored events on a shared scheduler. The constructor reads the
 * threshold and interval and creates an EventBatchSender. It schedules that sender at a fixed rate
 * only when the endpoint config is valid and all modules are enabled. A config observer recomputes
 * these values and reschedules a fresh task when a relevant setting changes, or cancels sending
 * when the endpoint is invalid. resume restarts the schedule, and send builds one-off tasks for a
 * given event count.
 */
package com.oracle.cx.mobilesdk;

import android.util.Log;

import config.ConfigSetting;

import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;

/**
 Schedules sending of persisted event batches to the configured endpoints at a configurable interval.
 */
public final class EventSender {
    public final ORACoreConfig configStore;
    public final EventManager eventManager;
    public int batchThreshold;
    public int intervalMillis;
    public Boolean lastResult;

    public final HealthStatus healthStatus;
    public EventBatchSender sendTask;
    public final ScheduledExecutorService scheduler;
    public ScheduledFuture sendFuture;
    public boolean paused;

    public EventSender(final ORACoreConfig configStore, EventManager eventManager, final HealthStatus healthStatus, final ScheduledExecutorService scheduler){
        this.configStore = configStore;
        this.eventManager = eventManager;
        this.healthStatus = healthStatus;
        this.scheduler = scheduler;
        // The cast truncates: for instance 1000 stored events at 0.75 give 750, and 10 at 0.333
        // give 3.
        this.batchThreshold = (int) (ORABaseConfigSettings.MAX_PERSISTED_EVENTS.getInt() * ORABaseConfigSettings.AUTO_SEND_THRESHOLD_PERCENT.getDouble());
        this.intervalMillis = ORABaseConfigSettings.SEND_INTERVAL_MILLIS.getInt();

        configStore.addObserver(new Observer() {
                @Override
                public void update(Observable o, Object arg) {
                    // Batch threshold & interval can be changed without re-init
                    ConfigSetting key = (ConfigSetting) arg;
                    // Reconfigures when the endpoint is valid or nothing has been scheduled yet;
                    // otherwise any running schedule is cancelled.
                    if (EventSender.hasValidEndpoint() || sendFuture == null ) {
                        if (key == ORABaseConfigSettings.MAX_PERSISTED_EVENTS
                                || key == ORABaseConfigSettings.AUTO_SEND_THRESHOLD_PERCENT
                                || key == ORABaseConfigSettings.SEND_INTERVAL_MILLIS
                                || key == ORABaseConfigSettings.END_POINT_CONFIG
                                || key == ORABaseConfigSettings.MODULES) {
                            androidx.compose.animation.core.c_2.k(Log.DEBUG, "ORAEventSender", "Updating configuration & re-initiating event sender.");
                            batchThreshold = (int) (ORABaseConfigSettings.MAX_PERSISTED_EVENTS.getInt() * ORABaseConfigSettings.AUTO_SEND_THRESHOLD_PERCENT.getDouble());
                            intervalMillis = ORABaseConfigSettings.SEND_INTERVAL_MILLIS.getInt();
                            if (sendFuture != null) {
                                // Passing false lets a send already in progress finish before the
                                // old schedule stops.
                                sendFuture.cancel(false);
                            }
                            // The replacement task takes the current paused flag and -1 as its
                            // event count, the same arguments the constructor's task uses.
                            sendTask = new EventBatchSender(false, configStore, healthStatus, EventSender.this.eventManager, paused, -1 );
                            if (ModuleManager.getInstance(configStore.context).areAllModulesEnabled()) {
                                sendFuture = scheduler.scheduleAtFixedRate(sendTask, 0, intervalMillis, TimeUnit.MILLISECONDS);
                            }
                        }
                    } else {
                        if (sendFuture != null) {
                            sendFuture.cancel(false);
                        }
                    }
                }
        });
        sendTask = new EventBatchSender(false, configStore, healthStatus, EventSender.this.eventManager, paused, -1 );
        // Without a valid endpoint the task exists but stays unscheduled until the observer or
        // resume schedules it.
        if (EventSender.hasValidEndpoint() && ModuleManager.getInstance(configStore.context).areAllModulesEnabled()) {
            sendFuture = scheduler.scheduleAtFixedRate(sendTask, 0, intervalMillis, TimeUnit.MILLISECONDS);
        }
    }

    public static boolean hasValidEndpoint() {
        try {
            String jsonStr = ORABaseConfigSettings.END_POINT_CONFIG.getRawValue();
            JSONArray array = new JSONArray(jsonStr);
            // An empty array counts as no endpoint here, even though the validator accepts it;
            // parse errors and any other exception are logged and yield false.
            return ((array.length() > 0) && ORABaseConfigSettings.END_POINT_CONFIG.isValid(jsonStr));
        } catch (Exception e){
            androidx.compose.animation.core.c_2.k(Log.WARN, "ORAEventSender", e.getMessage());
        }
        return false;
    }

    public final void resume() {
        // When any module is disabled, resume does nothing and paused keeps its value.
        if ( ModuleManager.getInstance(configStore.context).areAllModulesEnabled() ) {
            this.paused = false;
            if (this.sendFuture != null) {
                this.sendFuture.cancel(false);
            }
            // A zero initial delay means a send attempt starts right away.
            sendFuture = this.scheduler.scheduleAtFixedRate(sendTask, 0, intervalMillis, TimeUnit.MILLISECONDS);
            sendTask.storeOnly = false;
            androidx.compose.animation.core.c_2.k(Log.DEBUG, "ORAEventSender", "EventSender resumed");
        }
    }

    public final void send(int nEvents, boolean storeOnly, boolean send) {
        EventBatchSender task = new EventBatchSender(storeOnly, configStore, healthStatus, EventSender.this.eventManager, paused, nEvents );

        // With send set, the task goes to the collector's queue; otherwise it runs sendBatch on
        // the calling thread, and if storeOnly is also set nothing is sent.
        if (send) {
            ORABaseDataCollector.getInstance().enqueue(task);
        } else {
            if (!task.storeOnly) {
                task.sendBatch();
            }
        }
    }
}
