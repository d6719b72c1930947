/*
 * Reports uncaught exceptions as analytics error events, then hands the crash on to the handler
 * that was the default when the reporter was built. When the error setting is on, the stack trace
 * and exception message go into an event. That event gets session and default parameters from the
 * shared collector and is submitted as a tracking task before the previous handler runs.
 */
package com.oracle.cx.mobilesdk;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public final class CrashReporter implements Thread.UncaughtExceptionHandler {
        public final Thread.UncaughtExceptionHandler defaultHandler;
        public final Context context;
        public final ORACoreConfig configStore;

        public CrashReporter(Context context) {
            // Captured once at construction, so the reporter chains to whichever handler was the
            // default at that moment.
            this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            this.configStore = new ORACoreConfig(context);
            this.context = context;
        }

        @Override
        public final void uncaughtException(Thread t, Throwable ex) {
            boolean errorEnabled = (Boolean) configStore.getSetting("ora_dc_error_auto_enabled");
            String appName = ORAClientInfo.getAppName(this.context);
            if (errorEnabled) {
                Map<String, String> stackTrace = new HashMap<String, String>();
                stackTrace.put("stackTrace", Log.getStackTraceString(ex));
                ORABaseDataCollector collector = ORABaseDataCollector.getInstance();
                String faultName = ex.getMessage();
                // Build the error event and send it right away, before the process dies
                AnalyticsEvent event = new AnalyticsEvent("/application/error", appName, appName, "error", "64", stackTrace);
                event.putParam("wt.err", faultName);
                androidx.compose.ui.graphics.l_2.b(event);
                collector.addSessionParams(event);
                ORABaseDataCollector.addDefaultParams(event);
                new TrackEventTask(event, collector.configStore, collector.healthStatus, collector.eventManager, collector.eventSender, false).execute();
            }

            // Runs whether or not an error event was built, so the usual crash handling still
            // happens after reporting.
            defaultHandler.uncaughtException(t, ex);
        }
}
