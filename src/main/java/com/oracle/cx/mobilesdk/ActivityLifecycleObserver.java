/*
 * Turns Android activity lifecycle callbacks into analytics events and works out when the whole
 * app moves between foreground and background. The tracking callbacks build an AnalyticsEvent,
 * pass it to l_2.b and then to the data collector's track method. Automatic tracking is skipped
 * while a configuration change is in progress; that state is saved in the instance state bundle so
 * it survives the activity being recreated. When a stop leaves the app in the background, the
 * observer either flushes queued events or pauses the HTTP executor and the event sender, and the
 * next resume releases them. The three instance fields are shared state that every callback reads
 * or writes.
 */
package com.oracle.cx.mobilesdk;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.compose.animation.core.c_2;
import androidx.compose.ui.graphics.l_2;

import net.garrobex.HttpExecutors;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.locks.ReentrantLock;

public final class ActivityLifecycleObserver implements Application.ActivityLifecycleCallbacks {

    private static final String TAG = "ORAActivityLifecycle";

    public static ActivityLifecycleObserver instance;

    /**
     * Set by onActivityStopped once the app is found to be in the background, and cleared by
     * onActivityResumed after the foreground work. It makes the background and foreground paths
     * run once per switch instead of on every activity change.
     */
    public boolean inBackground;
    /**
     * True while the current activity is being torn down or rebuilt for a configuration change
     * such as a rotation. While it is true, start, resume, pause and stop record no automatic
     * events, so a rotation does not look like leaving and returning.
     */
    public boolean configurationChanging;
    /**
     * Read and cleared in onActivityStarted, and this class only ever clears it. The one-time
     * setup there runs only if the flag is true when an activity starts.
     */
    public volatile boolean firstStart;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Reset the configuration change event flag
        this.configurationChanging = false;

        String activityName = activity.getClass().getSimpleName();

        // A recreated activity gets back the bundle written in onActivitySaveInstanceState, so the
        // saved flag is restored here. For example, after a rotation the saved true value keeps
        // the following start and resume from tracking. A fresh launch has a null bundle, so the
        // flag stays false.
        if (savedInstanceState != null) {
            this.configurationChanging = savedInstanceState.getBoolean("isConfigurationChanged");
            String logMessage = TextUtils.join("", new String[]{
                    " .onActivityCreated retrieved isConfigurationChanged: ", String.valueOf(this.configurationChanging)});
            c_2.k(Log.DEBUG, TAG, logMessage);
        }

        String logMessage = TextUtils.join("", new String[]{
                " .onActivityCreated(" ,
                activityName, "), isConfigurationChanged: ", String.valueOf(this.configurationChanging)});
        c_2.k(Log.DEBUG, TAG, logMessage);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Clear the configuration change event flag
        this.configurationChanging = false;

        // The logged flag is always false here because it was cleared on the line above.
        String logMessage = TextUtils.join("", new String[]{
                " .onActivityDestroyed(",
                activity.getClass().getSimpleName(), "), isConfigurationChanged: ", String.valueOf(this.configurationChanging)});
        c_2.k(Log.DEBUG, TAG, logMessage);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        final String activityName = activity.getClass().getSimpleName();
        String logMessage;
        // Android reports isChangingConfigurations as true when the activity is being paused so it
        // can be recreated. The flag is refreshed here before the tracking decision is made.
        this.configurationChanging = activity.isChangingConfigurations();

        // Don't do DC associated with Activity lifecycle transition in case of config change event
        final ORABaseDataCollector client = ORABaseDataCollector.getInstance();
        // The switch is read as a string from the collector's config. Boolean.parseBoolean gives
        // false for null and for any text other than "true" in any letter case, so a missing key
        // turns tracking off.
        final boolean activityAutoTrackEnabled = Boolean.parseBoolean(
                client.getConfigValue("ora_dc_activity_auto_enabled"));
        if(!this.configurationChanging) {
            if(activityAutoTrackEnabled) {
                final AnalyticsEvent event =
                        new AnalyticsEvent
                                ("/activity/pause", activityName, activityName, "pause", "61", null);
                l_2.b(event);
                client.track(event);
            }
        } else {
            logMessage = TextUtils.join("", new String[]{
                    " .onActivityPaused(",
                    activityName, ") automatic DC skipped due to a configuration change event."});
            c_2.k(Log.DEBUG, TAG, logMessage);
        }

        logMessage = TextUtils.join("", new String[]{
                " .onActivityPaused(",
                activityName, "), isConfigurationChanged: ", String.valueOf(this.configurationChanging)});
        c_2.k(Log.DEBUG, TAG, logMessage);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        String activityName = activity.getClass().getSimpleName();
        String logMessage;

        if(!this.configurationChanging) {
            // Unlike pause and start, which read the switch through getConfigValue, this callback
            // takes it from ORABaseConfigSettings.ACTIVITY_AUTO_ENABLED.
            if (ORABaseConfigSettings.ACTIVITY_AUTO_ENABLED.getBoolean()) {
                final ORABaseDataCollector client = ORABaseDataCollector.getInstance();
                final AnalyticsEvent event =
                        new AnalyticsEvent
                                ("/activity/resume", activityName, activityName, "resume", "61", null);
                l_2.b(event);
                client.track(event);
            }

            // This branch runs only after a stop has marked the app as backgrounded. Moving
            // between two activities of the same app therefore produces no foreground event and
            // does not touch the executor or the sender.
            if (this.inBackground) {
                if (!ORABaseConfigSettings.HTTP_BACKGROUND_TASK_ENABLED.getBoolean()) {
                    // Release the HTTP executor held while the app was in the background
                    HttpExecutors.PausableExecutor executor = HttpManager.getInstance().executor;
                    ReentrantLock lock = executor.lock;
                    // The paused flag is cleared and the unpaused condition signalled while
                    // holding the executor's own lock, which onActivityStopped also takes when it
                    // sets the flag. signalAll wakes every thread waiting on that condition, and
                    // the finally block releases the lock even if signalling throws.
                    lock.lock();
                    try {
                        executor.paused = false;
                        executor.unpaused.signalAll();
                    } finally {
                        lock.unlock();
                    }
                }

                final EventSender sender = ORABaseDataCollector.getInstance().eventSender;
                // The sender is resumed only when its pause came from the background path in
                // onActivityStopped, which is marked by pausedInBackground. A pause made for any
                // other reason is left in place.
                if (sender.paused && sender.pausedInBackground) {
                    sender.pausedInBackground = Boolean.FALSE;
                    sender.resume();
                }

                final ORABaseDataCollector client = ORABaseDataCollector.getInstance();
                if (ORABaseConfigSettings.FOREGROUND_AUTO_ENABLED.getBoolean()) {
                    final AnalyticsEvent event =
                            new AnalyticsEvent
                                    ("/application/foreground", activityName, activityName, "foreground", "61", null);
                    l_2.b(event);
                    client.track(event);
                }

                logMessage = TextUtils.join("", new String[]{
                        " .AppEnterForeground(",
                        activityName, "), isConfigurationChanged: ", String.valueOf(this.configurationChanging)});
                c_2.k(Log.DEBUG, TAG, logMessage);

                // The flag is cleared last, after the foreground event, so that the next stop
                // which finds the app in the background can run the background path again.
                this.inBackground = false;
            }
        } else {
            logMessage = TextUtils.join("", new String[]{
                    " .onActivityResumed(",
                    activityName, ") automatic DC skipped due to the configuration change event."});
            c_2.k(Log.DEBUG, TAG, logMessage);
        }

        logMessage = TextUtils.join("", new String[]{
                " .onActivityResumed(",
                activityName, "), isConfigurationChanged: ", String.valueOf(this.configurationChanging)});
        c_2.k(Log.DEBUG, TAG, logMessage);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        // The flag is stored under "isConfigurationChanged", the key onActivityCreated reads for
        // the recreated activity.
        this.configurationChanging = activity.isChangingConfigurations();
        outState.putBoolean("isConfigurationChanged", this.configurationChanging);

        String logMessage = TextUtils.join("", new String[]{
                " .onActivitySaveInstanceState(",
                activity.getClass().getSimpleName(), ", outState) retrieved isConfigurationChanged: ", String.valueOf(this.configurationChanging)});
        c_2.k(Log.DEBUG, TAG, logMessage);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        final ORABaseDataCollector client = ORABaseDataCollector.getInstance();
        final String activityName = activity.getClass().getSimpleName();
        final String externalNotification = activity.getIntent().getStringExtra
                ("ora_notification");
        final boolean pushAutoTrackEnabled = Boolean.parseBoolean(
                client.getConfigValue("ora_dc_push_auto_enabled"));
        final boolean activityAutoTrackEnabled = Boolean.parseBoolean(
                client.getConfigValue("ora_dc_activity_auto_enabled"));
        String payload;
        String logMessage;

        // A launch from a notification carries the message in the "ora_notification" intent extra.
        // When push auto tracking is enabled, that message is sent in a push_open event and
        // logged.
        if (externalNotification != null && pushAutoTrackEnabled) {
            payload = externalNotification;

            final AnalyticsEvent event = new AnalyticsEvent(
                    "/application/notification", payload, activityName,
                    "push_open", "1", null);
            l_2.b(event);
            client.track(event);
            logMessage = TextUtils.join("", new String[]{
                    " .triggerNotificationEvent(",
                    activityName, ") ", "notification message:", payload});
            c_2.k(Log.DEBUG, TAG, logMessage);
        }

        final Uri launchUri = activity.getIntent().getData();
        // Only launch URIs whose text starts with "ora" are examined. Their query string becomes
        // event parameters, and session info is forwarded only when all three of ora_vtvs,
        // ora_vt_f_tlh and ora_vtid are present.
        if (launchUri != null && launchUri.toString().startsWith("ora")) {
            final Uri uri = activity.getIntent().getData();
            if (uri != null) {
                final AnalyticsEvent event = new AnalyticsEvent();
                event.putAllParams(ORAUtils.parseQueryString(uri.getQuery()));

                if (event.hasParam("ora_vtvs") && event.hasParam("ora_vt_f_tlh") && event.hasParam("ora_vtid")) {
                    // The sender is not called directly here. A MethodCallTask that names
                    // setSessionInfo on the collector's requestSender, with the event as its
                    // argument, is handed to the collector's submitTask.
                    final MethodCallTask callTask = new MethodCallTask<>();
                    callTask.target = client.requestSender;
                    callTask.argument = event;
                    callTask.methodName = "setSessionInfo";
                    client.submitTask(callTask);
                }
            }
        }

        // firstStart is cleared right after the crash handler is installed, so later starts
        // neither install the handler again nor start another referrer thread.
        if(this.firstStart) {
            Thread.setDefaultUncaughtExceptionHandler(new CrashReporter(activity.getApplicationContext()));
            this.firstStart = false;
            final Context baseContext = activity.getBaseContext();
            // The referrer check gets its own thread because ReferrerCheckRunnable sleeps in a
            // polling loop until a referrer appears or its timeout passes, and that wait would
            // otherwise block this callback.
            new Thread(new ReferrerCheckRunnable(client, baseContext)).start();

            final String appName = ORAClientInfo.getAppName(baseContext);
            boolean appStartEnabled = Boolean.parseBoolean(client.getConfigValue("ora_dc_app_start_auto_enabled"));

            if (appStartEnabled) {
                // The start event is labelled with the application name rather than the activity
                // name, because it describes the app as a whole.
                final AnalyticsEvent event = new AnalyticsEvent("/application/start", appName, appName, "startup", "61", null);
                l_2.b(event);
                client.track(event);
            }
        }
        // This check comes after the one-time block, so the first-start setup runs even during a
        // configuration change. Only the per-activity events are skipped.
        if(!this.configurationChanging) {
            if (activityAutoTrackEnabled) {
                final AnalyticsEvent event =
                        new AnalyticsEvent
                                ("/activity/start", activityName, activityName, "start", "61", null);
                l_2.b(event);
                client.track(event);

                // When enabled, each tracked activity start also sends a "/screen/view" event. It
                // is tagged with wt.cg_n to mark it as automatic and uses the activity name as the
                // element name.
                if(ORABaseConfigSettings.SEND_SCREEN_VIEW_WITH_ACTIVITY_VIEW_ENABLED.getBoolean()) {
                    HashMap<String, String> tags = new HashMap<>();
                    tags.put("wt.cg_n", "triggered by automatic event");
                    final AnalyticsEvent eventScreenView =
                            new AnalyticsEvent("/screen/view", activityName, null, "screen", "0", "screenView", tags);
                    l_2.b(eventScreenView);
                    eventScreenView.putParam("ora.element_id", null);    // not known
                    eventScreenView.putParam("ora.element_name", activityName);
                    eventScreenView.putParam("ora.element_type", "screen");
                    client.track(eventScreenView);
                }
            }
        } else {
            logMessage = TextUtils.join("", new String[]{
                    " .onActivityStarted(",
                    activityName, ") ", "automatic DC skipped due to the configuration change event."});
            c_2.k(Log.DEBUG, TAG, logMessage);
        }

        logMessage = TextUtils.join("", new String[]{
                " .onActivityStarted(",
                activityName, "), isConfigurationChanged: ", String.valueOf(this.configurationChanging)});
        c_2.k(Log.DEBUG, TAG, logMessage);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        final String activityName = activity.getClass().getSimpleName();
        String logMessage;
        // A stop that is part of a configuration change skips both the end event and the
        // background check.
        if (!this.configurationChanging) {
            if (ORABaseConfigSettings.ACTIVITY_AUTO_ENABLED.getBoolean()) {
                final ORABaseDataCollector client = ORABaseDataCollector.getInstance();
                final AnalyticsEvent event=
                        new AnalyticsEvent
                                ("/activity/end", activityName, activityName, "end", "61", null);
                l_2.b(event);
                client.track(event);
            }
            // The background check runs once per trip. After inBackground is set, further stops
            // skip it until a resume clears the flag.
            if (!this.inBackground) {
                // Stopping one activity while another activity of the same app is visible does not
                // count as going to the background; isAppInBackground asks the system whether this
                // package is in a foreground process.
                if (isAppInBackground(activity.getApplicationContext())) {
                    // There are two modes. With flushing on, queued events are sent at once
                    // through send(-1, true, true) and nothing is paused. Otherwise, the HTTP
                    // executor is paused when background HTTP tasks are disabled, and the event
                    // sender is paused until the next resume.
                    if (ORABaseConfigSettings.FLUSH_EVENTS_IN_APP_BACKGROUND.getBoolean()) {
                        ORABaseDataCollector.getInstance().eventSender.send(-1, true, true);
                    } else  {
                        if (!ORABaseConfigSettings.HTTP_BACKGROUND_TASK_ENABLED.getBoolean()) {
                            // Hold the HTTP executor until the app returns to the foreground
                            HttpExecutors.PausableExecutor executor = HttpManager.getInstance().executor;
                            ReentrantLock lock = executor.lock;
                            // The flag is written under the same lock that onActivityResumed takes
                            // when it clears the flag and signals waiters.
                            lock.lock();
                            try {
                                executor.paused = true;
                            } finally {
                                lock.unlock();
                            }
                        }

                        final EventSender sender = ORABaseDataCollector.getInstance().eventSender;
                        // The sender is paused only if it is not already paused.
                        // pausedInBackground marks this pause as one that onActivityResumed should
                        // undo. cancel(false) drops a pending scheduled send without interrupting
                        // one that is already running, and the dispatcher is flagged as stopped.
                        if (!sender.paused) {
                            sender.pausedInBackground = Boolean.TRUE;
                            sender.paused = true;
                            Future scheduledSend = sender.scheduledSend;
                            if (scheduledSend != null) {
                                scheduledSend.cancel(false);
                            }
                            sender.dispatcher.stopped = true;
                            c_2.k(Log.DEBUG, "ORAEventSender", "EventSender paused");
                        }
                    }

                    final ORABaseDataCollector client = ORABaseDataCollector.getInstance();
                    if (ORABaseConfigSettings.FOREGROUND_AUTO_ENABLED.getBoolean()) {
                        final AnalyticsEvent event =
                                new AnalyticsEvent
                                        ("/application/background", activityName, activityName, "background", "61", null);
                        l_2.b(event);
                        client.track(event);
                    }

                    logMessage = TextUtils.join("", new String[]{
                            " .AppEnterBackground(",
                            activityName, "), isConfigurationChanged: ", String.valueOf(this.configurationChanging)});
                    c_2.k(Log.DEBUG, TAG, logMessage);

                    // The flag is set last, after the background event, so repeated stops stay out
                    // of this branch until a resume clears it.
                    this.inBackground = true;
                }
            }
        } else {
            logMessage = TextUtils.join("", new String[]{
                    " .onActivityStopped(",
                    activityName, ") automatic DC skipped due to a configuration change event."});
            c_2.k(Log.DEBUG, TAG, logMessage);
        }

        logMessage = TextUtils.join("", new String[]{
                " .onActivityStopped(",
                activityName, "), isConfigurationChanged: ", String.valueOf(this.configurationChanging)});
        c_2.k(Log.DEBUG, TAG, logMessage);
    }

    /**
     * Starts from true, and returns true whenever the system cannot answer: no ActivityManager, a
     * null process list, or an exception. Doubt therefore counts as being in the background. The
     * result is false only when some process with IMPORTANCE_FOREGROUND lists this package in its
     * pkgList. For example, if the app's own process is foreground and its pkgList contains the
     * package name, the method returns false.
     */
    private static boolean isAppInBackground(Context context) {
        boolean isInBackground = true;

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            String packageName = context.getPackageName();
            List<ActivityManager.RunningAppProcessInfo> runningProcesses;

            try {
              runningProcesses = am.getRunningAppProcesses();
              if (null == runningProcesses) {
                  c_2.k(Log.DEBUG, TAG, "getRunningAppProcesses() returning null");
                  return true;
              }
            } catch (Exception e) {
                Log.e(TAG, "Exception in getting running processes", e);
                return true;
            }

            for (ActivityManager.RunningAppProcessInfo appProcess : runningProcesses) {
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    for (String activeProcess : appProcess.pkgList) {
                        if (activeProcess.equals(packageName)) {
                            isInBackground = false;
                        }
                    }
                }
            }
        }

        return isInBackground;
    }
}
