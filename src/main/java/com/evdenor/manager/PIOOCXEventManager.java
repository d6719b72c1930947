/*
 * Turns tracked commerce events into analytics events. The singleton registers with
 * PIOEventManager when first referenced. onEventTracked keeps only the seven names mapEventToCode
 * knows, builds a parameter map, and sends it through the shared ORABaseDataCollector. init must
 * run before events arrive: it sets mRequestManager, which onEventTracked locks on and notifies,
 * subscribes this object for responses, and adds the location manager as a context provider.
 * Parameters come from the first context provider with data, then the event name and decoded query
 * string, all prefixed "rsys.", plus device, account and user identifiers.
 */
package com.evdenor.manager;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import logging.PushLog;
import text.Concat;

import com.oracle.cx.mobilesdk.AnalyticsEvent;
import com.oracle.cx.mobilesdk.ORABaseDataCollector;

import app.messaging.EngagementResult;
import messaging.GetPlaylistByTypeUseCaseImpl;
import app.messaging.ResponseObserver;

import strings.StringConcat;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

enum PIOOCXEventManager
        implements PIOEventManager.EventListener, ResponseObserver {
    INSTANCE;

    private Application mApplication;
    private GetPlaylistByTypeUseCaseImpl mRequestManager;
    private List<ContextProvider> mContextProviders;

    /**
     * Runs when INSTANCE is first referenced, so listener registration happens then rather than in
     * init.
     */
    private PIOOCXEventManager() {
        PushLog.log(2, "PIOOCX");
        PIOEventManager.INSTANCE.register(this);
        // The list is shared between init, which adds providers, and onEventTracked, which reads
        // them.
        this.mContextProviders = Collections.synchronizedList(new ArrayList<ContextProvider>());
    }

    @Override
    public void onEventTracked(PIOEvent event) {
        PushLog.log(2, "PIOOCX oET " + event);
        // While configuration is disabled, every event is dropped without a log.
        if (PIOConfigurationManager.INSTANCE.isEnabled()) {
            String evntName = event.getName();
            // Names with no code are dropped here; "$Searched" maps to "301" and passes, while any
            // unlisted name maps to null and is ignored.
            if (!TextUtils.isEmpty(evntName) && !TextUtils.isEmpty(mapEventToCode(evntName))) {
                PushLog.log(2, "PIOOCX rE " + event.getName());
                PushLog.log(2, "PIOOCX pED dumping event data..");
                HashMap<String, String> eventParams = null;
                // Only the first provider that returns data is used
                for (ContextProvider provider : this.mContextProviders) {
                    Map<String, String> collectContextData = provider.collectContextData(PIOContextType.OCX_EVENT);
                    if (collectContextData != null) {
                        eventParams = new HashMap<String, String>();
                        for (Map.Entry<String, String> keyValuePair : collectContextData.entrySet()) {
                            eventParams.put(keyValuePair.getKey(), keyValuePair.getValue());
                            PushLog.log(2, StringConcat.concat(new StringBuilder("PIOOCX pED [").append(keyValuePair.getKey()).append(", "),
                                    keyValuePair.getValue(), " ]"));
                        }
                        break;
                    }
                }
                if (eventParams == null) {
                    eventParams = new HashMap<String, String>();
                }
                String omcEventDL = mapEventToCode(event.getName());
                PushLog.log(2, Concat.concat("PIOOCX rE omcEventDL: ", omcEventDL));
                if (!TextUtils.isEmpty(omcEventDL)) {
                    eventParams.put("eventname", event.getName());
                    String qs = event.getQueryString();
                    if (!TextUtils.isEmpty(qs)) {
                        HashMap<String, String> queryData = new HashMap<String, String>();
                        // Each "&"-separated pair is split at its first "=". For
                        // "q=red%20shoes&page=2&flag", q becomes "red shoes" and page becomes "2",
                        // and "flag" is skipped for lacking "=". A pair ending in "=", such as
                        // "sort=", is dropped, and a pair that fails to decode is logged and
                        // skipped.
                        String[] queryString = qs.split("&");
                        for (String query : queryString) {
                            String key;
                            int index = query.indexOf("=");
                            if (index < 0) {
                                continue;
                            }
                            try {
                                key = URLDecoder.decode(query.substring(0, index), "UTF-8");

                                if (!query.endsWith("=")) {
                                    queryData.put(key, URLDecoder.decode(query.substring(index + 1), "UTF-8"));
                                }
                            } catch (UnsupportedEncodingException | IllegalArgumentException enc) {
                                PushLog.log(2, "PIOCU uQSTM " + enc.getMessage());
                            }
                        }
                        // Query values are added last, so they replace provider values and
                        // "eventname" when the keys are the same.
                        eventParams.putAll(queryData);
                    }

                    HashMap<String, String> evntParams = new HashMap<String, String>();
                    for (Map.Entry<String, String> entry : eventParams.entrySet()) {
                        // Every collected key gains the "rsys." prefix, so "q" becomes "rsys.q".
                        evntParams.put("rsys." + entry.getKey(), entry.getValue());
                    }

                    // Identifier keys are put after prefixing, so they override any event data
                    // with the same prefixed name.
                    evntParams.put("rsys.deviceId", PIODeviceProfiler.INSTANCE.getDeviceId());
                    PIOConfigurationManager configMgr = PIOConfigurationManager.INSTANCE;
                    evntParams.put("rsys.apiKey", configMgr.getApiKey());
                    evntParams.put("rsys.accountToken", configMgr.getAccountToken());
                    evntParams.put("rsys.riAppId", configMgr.getRiAppId());
                    String userId = PIOUserManager.INSTANCE.getUserId();
                    // The user id is sent only when it is non-empty.
                    if (!TextUtils.isEmpty(userId))
                        evntParams.put("rsys.userID", userId);

                    evntParams.put("dcsuri", "");
                    // These two keys stay unprefixed; "wt.dl" carries the numeric code such as
                    // "303".
                    evntParams.put("wt.dl", omcEventDL);

                    // Sends are serialized on the request manager. Before init sets it, the field
                    // is null, and synchronizing on null throws NullPointerException.
                    synchronized (this.mRequestManager) {
                        AnalyticsEvent evnt = null;
                        if (!evntParams.isEmpty()) {
                            evnt = new AnalyticsEvent();
                            for (Map.Entry<String, String> param : evntParams.entrySet()) {
                                evnt.putParam(param.getKey(), param.getValue());
                            }
                        }
                        if (evnt != null) {
                            Context context = mRequestManager.context;
                            ORABaseDataCollector collector;
                            // Under a class lock, the collector is created from the request
                            // manager's context when no instance exists yet, so concurrent callers
                            // share one collector.
                            synchronized (ORABaseDataCollector.class) {
                                if (ORABaseDataCollector.instance == null) {
                                    ORABaseDataCollector.initialize((Application) context.getApplicationContext());
                                }
                                collector = ORABaseDataCollector.instance;
                            }
                            collector.sendEvent(evnt);
                            EngagementResult succes = new EngagementResult();
                            succes.message = "OK";
                            succes.code = HttpURLConnection.HTTP_ACCEPTED; // 202
                            // Success is reported with code 202 and "OK" as soon as sendEvent
                            // returns. Listeners include this object, whose callbacks only log.
                            this.mRequestManager.notifyListeners(succes);
                        } else {
                            EngagementResult fail = new EngagementResult();
                            fail.message = "Unable to report event due to internal error";
                            fail.code = -1;
                            this.mRequestManager.notifyListeners(fail);
                        }
                    }
                    return;
                }
                PushLog.log(2, "PIOOCX rE Ignoring event (" + event.getName() + ")");
            }
        }
    }

    @Override
    public void onRetry(EngagementResult engagementResult) {
        // Only logs the code; no retry is driven from here.
        PushLog.log(2, "PIOOCX oF " + engagementResult.code);
    }

    @Override
    public void onComplete(EngagementResult engagementResult) {
        PushLog.log(2, "PIOOCX oS " + engagementResult.code);
    }

    /**
     * Maps the seven commerce event names to string codes "301" to "307"; any other name yields
     * null. A null argument throws NullPointerException in the string switch, so callers check for
     * empty first.
     */
    public static String mapEventToCode(String eventName) {
        switch (eventName) {
            case "$Searched":
                return "301";
            case "$Browsed":
                return "302";
            case "$AddedItemToCart":
                return "303";
            case "$RemovedItemFromCart":
                return "304";
            case "$ClearedCart":
                return "305";
            case "$UpdatedStageOfCart":
                return "306";
            case "$PurchasedCart":
                return "307";
            default:
                return null;
        }

    }

    public void init(Application application) {
        PushLog.log(2, "PIOOCX init");
        // Only the first call with a non-null application does the setup; later calls do nothing.
        if (this.mApplication == null) {
            this.mApplication = application;
            // The shared request manager is created here if no other code has created it.
            if (GetPlaylistByTypeUseCaseImpl.INSTANCE == null)
                GetPlaylistByTypeUseCaseImpl.INSTANCE = new GetPlaylistByTypeUseCaseImpl();

            this.mRequestManager = GetPlaylistByTypeUseCaseImpl.INSTANCE;
            GetPlaylistByTypeUseCaseImpl requestManager = this.mRequestManager;
            requestManager.init(application.getApplicationContext());
            // The listener list is created on demand, and the contains check keeps this object
            // from being registered twice.
            if (requestManager.listeners == null)
                requestManager.listeners = new ArrayList<ResponseObserver>();
            if (requestManager.listeners != null) {
                if (!requestManager.listeners.contains(this))
                    requestManager.listeners.add(this);
            } else {
                PushLog.log(2, "PIOOCXReqM rCL call init first");
            }
            Context appContext = application.getApplicationContext();
            if (appContext == null) {
                PushLog.log(2, "PIOOCX rCP Context missing.. call init");
            } else {
                PIOLocationManager locationManager = PIOLocationManager.INSTANCE;
                // The location manager is started before it is added as the context provider
                // consulted for event data.
                locationManager.start(appContext);
                this.mContextProviders.add(locationManager);
            }
            // Initializes the collector directly with the application, in addition to the lazy
            // check in onEventTracked.
            ORABaseDataCollector.initialize(application);
        }
    }
}
