/*
 * Loads stored settings, builds the storage, session and sending components, and routes analytics
 * events through them. initialize creates one shared instance and registers one lifecycle
 * observer, and getInstance throws until that has happened. Each event passes through
 * applyConfigParams and addDefaultParams. It then either becomes a task on the single-thread
 * scheduler (dispatchAsync) or runs on the caller's thread (dispatchSync). The constructor queues
 * a reset task first, so it runs ahead of every event task.
 */
package com.oracle.cx.mobilesdk;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.oracle.cx.mobilesdk.exceptions.ORAModuleIDException;

import listeners.ORAEndpointConfigListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class ORABaseDataCollector {

  public final EventManager storage;
  public final EventSender dispatcher;
  public final SessionManager requestSender;
  public final ORACoreConfig config;
  public HashMap<String, ArrayList<ORAEndpointConfigListener>> queues;

  /**
   * The scheduler has a single worker thread, so submitted tasks run one at a time in the order
   * they were submitted.
   */
  public final ScheduledExecutorService scheduler;
  public ExecutorService sendExecutor;

  public static ORABaseDataCollector instance;

  public ORABaseDataCollector(final Context context) {
    // Created before anything else because submitTask needs it, which makes the reset task queued
    // here the first task the scheduler runs.
    scheduler = Executors.newSingleThreadScheduledExecutor();
    submitTask(new SdkResetTask(context));

    ORACoreConfig applicationConfig = new ORACoreConfig(context);
    // load every setting from the stored preferences, falling back to its default
    for (ORABaseConfigSettings setting : ORABaseConfigSettings.values()) {
      if (TextUtils.isEmpty("ORACORE") || !"ORACORE".matches("^[a-zA-Z0-9]*$")) {
        throw new ORAModuleIDException("[Invalid Module ID Exception] Invalid Module ID");
      }
      if (setting == null) {
        throw new NullPointerException("Key can't be null");
      }
      Context configContext = applicationConfig.context;
      // Mode 0 is private mode. A key found in the stored file wins; otherwise the setting's
      // default is used, so cleared preferences fall back to defaults.
      SharedPreferences sharedPreferences = configContext.getSharedPreferences("ORACORE", 0);
      setting.setValue(sharedPreferences.contains(setting.getKey()) ? sharedPreferences.getString(setting.getKey(), "")
          : setting.getDefaultValue(configContext));
    }
    this.config = applicationConfig;
    // Runs after the loop because client info reads settings such as the app version and the
    // location flag, which must already hold their loaded values.
    ORAClientInfo.populateInfo(context);

    this.requestSender = new SessionManager(context, this.config);
    this.storage = new EventManager(context, this.config);
    HealthStatus healthStatus = new HealthStatus(context, this.config);
    dispatcher = new EventSender(this.config, this.storage, healthStatus, scheduler);
    dispatcher.lastResult = Boolean.FALSE;

    String[] eventTypes = new String[] {"interaction", "screen_view", "custom"};
    ArrayList<String> types = new ArrayList<String>(Arrays.asList(eventTypes));

    // Keys are the three event types above, each starting with an empty listener list; the map is
    // handed to every async task.
    queues = new HashMap<String, ArrayList<ORAEndpointConfigListener>>();
    for (String type : types) {
      queues.put(type, new ArrayList<ORAEndpointConfigListener>());
    }

    androidx.compose.ui.graphics.l_2.a = this.config;
  }

  public static synchronized ORABaseDataCollector getInstance() {
    if (instance == null) {
      throw new IllegalStateException("Acme must be initialized with a call to ORABaseDataCollector.setApplication(Application)");
    }
    return instance;
  }

  public static void initialize(final Application application) {
    Context context = application.getApplicationContext();
    synchronized (ORABaseDataCollector.class) {
      if (instance == null) {
        instance = new ORABaseDataCollector(context);
      }
    }
    // Unregistering first means repeated initialize calls leave the observer registered once
    // instead of adding duplicates.
    ActivityLifecycleObserver callbacks = getCallbacks();
    application.unregisterActivityLifecycleCallbacks(callbacks);
    application.registerActivityLifecycleCallbacks(callbacks);
  }

  /**
   * Lazily creates the shared observer under a lock on its class; firstStart is set to true only
   * when the observer is first created.
   */
  public static synchronized ActivityLifecycleObserver getCallbacks() {
    ActivityLifecycleObserver observer;
    synchronized (ActivityLifecycleObserver.class) {
      if (ActivityLifecycleObserver.instance == null) {
        ActivityLifecycleObserver newObserver = new ActivityLifecycleObserver();
        newObserver.firstStart = true;
        ActivityLifecycleObserver.instance = newObserver;
      }
      observer = ActivityLifecycleObserver.instance;
    }
    return observer;
  }

  public final void applyConfigParams(AnalyticsEvent customEvent) {
    if (config == null) {
      return;
    }
    // A setting of "true" adds dcsipa=1 to the event; any other text parses as false and adds
    // nothing.
    boolean sendGeoIp = Boolean.parseBoolean(config.getSetting("ora_dc_mask_ip_enabled").toString());
    if (sendGeoIp) {
      customEvent.putParam("dcsipa", "1");
    }
    HashMap<String, String> extraParams = (HashMap<String, String>) config.getSetting("ora_dc_extra_params");
    if ((extraParams != null) && !extraParams.isEmpty()) {
      customEvent.putAllParams(extraParams);
    }
  }

  public static void addDefaultParams(AnalyticsEvent customEvent) {
    // Each default is written only when it is absent, so values the caller set win; wt.ets is the
    // current time in epoch milliseconds.
    if (!customEvent.hasParam("wt.ets")) {
      customEvent.putParam("wt.ets", String.valueOf(System.currentTimeMillis()));
    }
    if (!customEvent.hasParam("wt.dl")) {
      customEvent.putParam("wt.dl", "61");
    }
  }

  public final String getConfigValue(String configToGet) {
    String value = null;
    try {
      // Returns null only when the lookup throws; a null setting comes back as the text "null"
      // from String.valueOf.
      value = String.valueOf(config.getSetting(configToGet));
    } catch (RuntimeException e) {
      Log.e(ORABaseDataCollector.class.getSimpleName(), "RuntimeException to get config value", e);
    }
    return value;
  }

  public final void submitTask(BaseTask task) {
    // Once the scheduler is shut down, tasks are dropped silently instead of being rejected.
    if (this.scheduler.isShutdown()) {
      return;
    }

    this.scheduler.submit((Callable) task);
  }

  public final void dispatchAsync(AnalyticsEvent event) {
    applyConfigParams(event);
    addDefaultParams(event);

    // Locking on this lets concurrent dispatches share one send executor, and a shut-down executor
    // is replaced by a fresh single-thread one.
    synchronized (this) {
      if (this.sendExecutor == null || this.sendExecutor.isShutdown()) {
        this.sendExecutor = Executors.newSingleThreadExecutor();
      }
    }

    ListenerProcessor task;
      // The event is processed later on the scheduler thread, after any tasks already queued.
      task = new ListenerProcessor(event, config, requestSender, storage, dispatcher, sendExecutor, queues);
    this.submitTask(task);
  }

  public final void dispatchSync(AnalyticsEvent event) {
    applyConfigParams(event);
    addDefaultParams(event);

    synchronized (this) {
      if (this.sendExecutor == null || this.sendExecutor.isShutdown()) {
        this.sendExecutor = Executors.newSingleThreadExecutor();
      }
    }

    RunTaskEvent task = new RunTaskEvent(event, config, requestSender, storage, dispatcher, true);
    // Called directly on the caller's thread rather than queued on the scheduler.
    task.runTask2();
  }

}
