/*
 * Sets up the SDK's managers from a Context and offers event tracking and exception reporting on
 * top of them. The constructor resolves the Application and starts the lifecycle manager. It then
 * checks the message permission, stores the application context, initializes the singleton
 * managers in a fixed order and registers a connectivity receiver. trackEvent fills a PIOEvent and
 * hands it to PIOEventManager, sending any exception to reportException, which depends on the
 * context field the constructor set. getInstance lazily creates one shared instance.
 */
package com.evdenor.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.util.Log;

import logging.PushLog;

import errors.ExceptionMessages;

import java.util.UUID;

/**
 * The entry point for using the Responsys SDK; initializes its managers.
 */

public final class EventTracker {

    /**
     * Set only by getInstance; a tracker built directly with the constructor is not stored here.
     */
    public static EventTracker instance;
    /**
     * The app context.
     */
    public Context context;

    /**
     * Initializes the Responsys SDK.
     *
     * @param context The instance of the context.
     */
    public EventTracker(Context context) {
        {
            PushLog.log(Log.INFO, "Push IO Manager - 6.57.1");
            // Returning here leaves this.context null, so later reportException calls on this
            // object take their no-context branch and only log.
            if (context == null) {
                PushLog.log(Log.VERBOSE, "PIOM Null Context received");
                return;
            }

            try {
                final Context appContext = context.getApplicationContext();
                Application app = null;
                // An Activity gives its Application through getApplication. Any other context is
                // cast from its application context, and a failed cast is caught and logged by the
                // catch below.
                if (context instanceof Activity) {
                    // Get the application
                    app = ((Activity) context).getApplication();
                } else {
                    app = (Application) appContext;
                }
                if (app != null) {
                    // Register Activity life cycle listener
                    PIOAppLifecycleManager app_state_manger = PIOAppLifecycleManager.INSTANCE;
                    app_state_manger.init(app);
                }
                // Check Permissions to be set on load
                final String evdenor_msg_permission = appContext.getPackageName() + ".permission.EVDENOR_MESSAGE";

                // A missing EVDENOR_MESSAGE permission only logs warnings, and setup continues.
                if (!ManagerUtils.hasPermission(appContext, evdenor_msg_permission)) {
                    PushLog.log(Log.WARN, "PIOM EVDENOR_MESSAGE permission was not found.");
                    PushLog.log(Log.WARN, "PIOM This permission is required to handle push notifications.");
                }

                // Assigned only after the permission check, so an exception thrown earlier leaves
                // context null.
                this.context = appContext;

                // An exception from any of these init calls skips every later step, including the
                // receiver registration, and is only logged at VERBOSE level.
                PIOPreferenceManager.INSTANCE
                        .init(this.context);

                PIORegistrationManager.INSTANCE
                        .init(this.context);

                PIOConfigurationManager.INSTANCE
                        .init(this.context);

                PIOCategoryManager.INSTANCE
                        .init(this.context);

                PIOUserManager.INSTANCE
                        .init(this.context);

                PIODeviceProfiler.INSTANCE
                        .init(this.context);

                PIOEventManager.INSTANCE
                        .init(this.context);

                PIOAppConfigManager.INSTANCE
                        .init(this.context);

                PIONotificationManager.INSTANCE
                        .init(this.context);

                MessageCenterManager.getInstance(this.context);
                //InApp Manager
                InAppMessageManager.getInstance(this.context);
                PIOOCXEventManager.INSTANCE.init(app);
                InAppStore.getInstance(this.context);

                // Each construction registers a new receiver on the application context;
                // getInstance limits this to once through the shared instance.
                this.context.registerReceiver(new IntentDumpReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            } catch (Exception e) {
                PushLog.log(Log.VERBOSE, ExceptionMessages.append(e, new StringBuilder("PIOM Unable to instantiate Responsys SDK: ")));
            }
        }
    }

    /**
     * Function to retrieve the singleton instance of the EventTracker.
     *
     * @return The EventTracker instance.
     */
    @Deprecated
    public static synchronized EventTracker getInstance(Context context) {
        // The context argument matters only on the first call; later calls return the existing
        // tracker whatever context they pass.
        if (instance == null) {
            instance = new EventTracker(context);
        }
        return instance;
    }

    public final void reportException(Exception e) {

        if (this.context == null) {
            PushLog.log(Log.ERROR, ExceptionMessages.append(e, new StringBuilder("PIOM rE Exception: ")));
            e.printStackTrace();
            return;
        }

        // Throwable, not just Exception, is caught, so a failure while reporting is logged instead
        // of propagating back into trackEvent's catch block.
        try {
            final CrashLogger crashLogger = CrashLogger.getInstance(this.context);
            if (crashLogger != null) {
                crashLogger.handleException(e, Thread.currentThread());
            } else {
                PushLog.log(Log.ERROR, "PIOM rE Exception: " + e.getMessage());
                e.printStackTrace();
            }
        } catch (final Throwable t) {
            PushLog.log(Log.ERROR, "PIOM rE " + t.getMessage());
            t.printStackTrace();
        }
    }

    /**
     * Send event record to the Responsys platform.
     *
     * @param eventName The event name.
     */
    public final void trackEvent(String eventName) {
        try {
            PIOEvent userInfo = new PIOEvent();

            PIOEventManager eventManager = PIOEventManager.INSTANCE;
            // The session id comes from PIOEventManager, so events tracked in one session share
            // it, while the random UUID below gives each event its own id even when name and
            // timestamp match.
            userInfo.setSessionId(eventManager.getSessionId());

            userInfo.setEventType(eventName);

            final String uuid = UUID.randomUUID().toString();
            userInfo.setEventId(uuid);

            // The pattern yields the date, the time down to milliseconds, and a zone offset.
            userInfo.setTimestamp(ManagerUtils.formatCurrentDate("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
            eventManager.trackEvent(userInfo);
        } catch (Exception e) {
            reportException(e);
        }
    }

}
