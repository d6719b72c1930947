/*
 * Tracks user engagement and conversion events and links them to stored engagement identifiers.
 * getInstance builds one shared manager, registers two context providers and subscribes it as an
 * observer on the shared RequestManager, so that requests sent by trackEngagement report back
 * through onComplete and onRetry. storeEngagementFromIntent and onSuccess write the engagement id,
 * request id, notification marker and timestamp into CrashFileStore. trackEngagement reads these
 * values to choose between a plain engagement, a conversion and an email conversion request.
 * onSuccess also opens the returned deep link or web link through openUri unless a callback is
 * registered for that engagement id, and per-tag callbacks are removed as they fire so each runs
 * at most once.
 */
package com.evdenor.manager;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import logging.PushLog;

import errors.ExceptionMessages;

import app.messaging.CrashFileStore;
import app.messaging.EngagementCallback;
import app.messaging.EngagementResult;
import app.messaging.FailureListener;
import app.messaging.RequestManager;
import app.messaging.ResponseDispatcher;
import app.messaging.ResponseObserver;
import app.messaging.StringResultListener;

import strings.StringHelper;

import tracking.TrackingCallback;

import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public final class EngagementManager implements StringResultListener, ResponseObserver {

    /**
     * Shared manager, assigned only at the end of getInstance after every field has been filled
     * in.
     */
    public static EngagementManager instance;
    private static final String LOG_TAG = "PIOEngM";

    /**
     * Scratch map reused by trackEngagement: cleared and refilled from the providers on each call,
     * then turned into the request payload.
     */
    public HashMap<String, String> contexts;
    /**
     * Providers asked for engagement or conversion context in trackEngagement; getInstance adds
     * the configuration manager and the device profiler.
     */
    public CopyOnWriteArrayList<ContextProvider> listeners;
    /**
     * Notified of every tracking result except those whose tag starts with "conversion".
     */
    public CopyOnWriteArrayList<TrackingCallback> globalListeners;
    public ResponseDispatcher engagementStore;
    public Context context;
    public RequestManager requestManager;
    public CrashFileStore preferences;
    /**
     * Per-request callbacks keyed by a tag that starts with "engagement"; an entry is removed when
     * its result arrives, success or failure.
     */
    public HashMap<String, TrackingCallback> trackingCallbacks;
    /**
     * Listeners for tags starting with "conversion", fired and removed by resolveCallback.
     */
    public HashMap<String, FailureListener> pendingCallbacks;
    /**
     * Callbacks keyed by engagement id; onSuccess calls the matching one instead of opening the
     * returned link.
     */
    public HashMap<String, EngagementCallback> engagementCallbacks;

    /**
     * Builds the manager on the first call only; later calls ignore the context argument and
     * return the existing instance.
     */
    public static EngagementManager getInstance(Context context) {
        if(instance == null) {
            EngagementManager manager = new EngagementManager();
            manager.contexts = new HashMap<>();
            manager.listeners = new CopyOnWriteArrayList<>();
            manager.globalListeners = new CopyOnWriteArrayList<>();
            manager.trackingCallbacks = new HashMap<>();
            manager.pendingCallbacks = new HashMap<>();
            manager.engagementCallbacks = new HashMap<>();
            manager.context = context;
            manager.preferences = new CrashFileStore(context);

            if(manager.listeners.isEmpty()) {
                manager.listeners.add(PIOConfigurationManager.INSTANCE);
                manager.listeners.add(PIODeviceProfiler.INSTANCE);
            }

            // Lazily create the shared request manager
            if (RequestManager.instance == null) {
                RequestManager newRequestManager = new RequestManager();
                newRequestManager.init(context);
                // Makes sure an observer list exists before the manager tries to subscribe to it
                // below.
                if (newRequestManager.observers == null) {
                    newRequestManager.observers = new CopyOnWriteArrayList<>();
                }
                RequestManager.instance = newRequestManager;
            }

            manager.requestManager = RequestManager.instance;
            CopyOnWriteArrayList observers = manager.requestManager.observers;
            // A null list is only logged, and the manager then gets no onComplete or onRetry calls
            // from this request manager.
            if (observers == null) {
                PushLog.log(2, "PIOEngReqM rCL call init first");
            } else if (!observers.contains(manager)) {
                observers.add(manager);
            }

            manager.engagementStore = ResponseDispatcher.getInstance(context);
            instance = manager;
        }
        return instance;
    }

    /**
     * Maps an event code to the name sent as the "m" parameter and used in logs; code 2 and
     * anything outside 1 to 13 give null. For example 7 gives "purchase", and 1, the engagement
     * code in trackEngagement, gives "launch".
     */
    public static String getConversionTypeName(int conversionType) {
        String customName = null;
        switch(conversionType) {
            case 1:
                customName = "launch";
                break;
            case 3:
                customName = "iap";
                break;
            case 4:
                customName = "premium";
                break;
            case 5:
                customName = "social";
                break;
            case 6:
                customName = "other";
                break;
            case 7:
                customName = "purchase";
                break;
            case 8:
                customName = "like";
                break;
            case 9:
                customName = "save";
                break;
            case 10:
                customName = "review";
                break;
            case 11:
                customName = "view_in_ar";
                break;
            case 12:
                customName = "more_like_this";
                break;
            case 13:
                customName = "complete_the_look";
                break;
            default:
                break;
        }

        return customName;
    }

    //StringResultListener Interface implementations ...
    @Override
    public void onSuccess(String urlString) {

        // Handles the link-request reply, a JSON body that may carry _ei_, _ri_, max-age and the
        // two links. Parse errors are logged and swallowed, and an empty body does nothing beyond
        // unregistering.
        CrashFileStore prefs = preferences;

        PushLog.log(2, LOG_TAG + " RsysLinkReq oS " + urlString);

        //after logging, remove self as a corresponding listener object
        if(engagementStore != null) {
            // Unregistering first makes this listener one-shot, whether or not the body then
            // parses.
            CopyOnWriteArrayList observers = engagementStore.listeners;
            if (observers != null) {
                observers.remove(this);
            }
        }

        if (!TextUtils.isEmpty(urlString)) {
            try {

                JSONObject rootObj = new JSONObject(urlString);
                String ei = ManagerUtils.optString("_ei_", rootObj);
                String ri = ManagerUtils.optString("_ri_", rootObj);

                PushLog.log(2, LOG_TAG + " oS ri: " + ri + ", ei: " + ei + ", nt: " + prefs.getString("_nt_"));

                // Store max-age.
                long maxAge = rootObj.optLong("max-age", -1);
                // max-age is written even when absent, as -1, overwriting any earlier value.
                prefs.putLong("max-age", maxAge);

                PushLog.log(2, LOG_TAG + " oS Max-age :" + maxAge);

                // The link is recorded only when both ids are present; a reply with just one of
                // them leaves the stored pair untouched.
                if (!TextUtils.isEmpty(ei) && !TextUtils.isEmpty(ri)) {
                    String key = "_ei_";
                    boolean isEiStored = prefs.putString(key, ei);
                    key = "_ri_";
                    boolean isRiStored = prefs.putString(key, ri);

                    PushLog.log(2, LOG_TAG + " oS res1: " + isEiStored + ", res2: " + isRiStored);

                    //reset nt once the request is linked
                    prefs.putString("_nt_", null);

                    // Set Time Stamp :
                    String timeStamp = ManagerUtils.formatCurrentDate("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ");
                    prefs.putString("_ets_", timeStamp);

                    PushLog.log(2, LOG_TAG + " oS TimeStamp : " + prefs.getString("_ets_"));
                }

                String deepLink = ManagerUtils.optString("mobileDeepLinkUrl", rootObj);
                String webPageLink = ManagerUtils.optString("webLinkUrl", rootObj);

                PushLog.log(2, LOG_TAG + " oS Deeplink: " + deepLink + ", Weblink: " + webPageLink);

                // Use the registered engagement callback if there is one, else open the link
                if (!TextUtils.isEmpty(ei)) {
                    EngagementCallback callback = engagementCallbacks.get(ei);
                    // A callback registered for this id takes over completely, and no link is
                    // opened in that case.
                    if (callback != null) {
                        callback.onEngagement();
                    } else {
                        openUri(deepLink, webPageLink);
                    }
                } else {
                    openUri(deepLink, webPageLink);
                }

            } catch (Exception exc) {
                // Values stored before the failing step stay stored.
                PushLog.log(2, ExceptionMessages.appendMessage(exc,
                        com.google.firebase.sessions.p_2.a(2, new Object[]{LOG_TAG + " oS error parsing E2A JSON"},
                        LOG_TAG + " oS ")));
            }
        }

    }

    /**
     * Reads the _ei_ written by onSuccess; trackEngagement uses it together with getRequestId to
     * decide whether a conversion is an email conversion.
     */
    public String getEngagementId() {
        CrashFileStore prefStore = preferences;

        PushLog.log(2, LOG_TAG + " gEEI _ei_: " + prefStore.getString("_ei_"));
        return prefStore.getString("_ei_");
    }

    /**
     * Reads the _ri_ written alongside _ei_ in onSuccess and removed by clearStoredEngagement.
     */
    public String getRequestId() {
        CrashFileStore prefStore = preferences;

        PushLog.log(2, LOG_TAG + " gERI _ri_: " + prefStore.getString("_ri_"));
        return prefStore.getString("_ri_");
    }

    /**
     * Fires and removes the listener stored for a conversion tag, so a repeated result for the
     * same tag is ignored; an unknown tag returns quietly.
     */
    public void resolveCallback(String enteredTrackingId, String message, boolean success) {
        HashMap<String, FailureListener> callbacks = pendingCallbacks;
        //if pending callback is not there. hence return
        if (callbacks == null || !callbacks.containsKey(enteredTrackingId)) {
            return;
        }

        FailureListener callback = callbacks.remove(enteredTrackingId);
        if (callback != null) {
            if (success) {
                callback.onSuccess();
            } else {
                Exception e = new Exception(message);
                callback.onFailure();
            }
        }
    }

    public void openUri(String deepLink, String webPageLink) {

        // Example: with an empty deep link and a set web link the web link is chosen, and
        // isDeeplink below is false, so the intent is not limited to this package.
        String pioUri = (!TextUtils.isEmpty(deepLink)) ? deepLink : ((!TextUtils.isEmpty(webPageLink)) ? webPageLink : null);

        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(pioUri));
            boolean isDeeplink = !TextUtils.isEmpty(deepLink);

            Context packageContext = context;

            if (isDeeplink) {
                // restrict deep links to this app
                intent.setPackage(packageContext.getPackageName());
            }

            //Create and maintain a single task
            int intentFlags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                    | Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP;

            // setFlags replaces any flags already on the intent; the extra flag is then added on
            // top.
            intent.setFlags(intentFlags);

            intent.addFlags(8192);

            packageContext.startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            PushLog.log(2, com.google.firebase.sessions.p_2.a(2, new Object[]{"Incorrect URI: " + pioUri}, LOG_TAG + " oU ")
                    .append(anfe.getMessage()).toString());
            // Falls back to the web link only when both links were given; the retry passes a null
            // deep link, so it is unrestricted and cannot fall back again.
            if (!TextUtils.isEmpty(deepLink) && !TextUtils.isEmpty(webPageLink)) {
                PushLog.log(2, LOG_TAG + " oU attempting to open " + webPageLink);
                openUri(null, webPageLink);
            }
        } catch (Exception exc) {
            // Any other failure is only logged, with no fallback.
            PushLog.log(2, ExceptionMessages.appendMessage(exc, new StringBuilder(LOG_TAG + " oU ")));
        }
    }

    /**
     * Failure reply of the link request: logged, and the manager unregisters itself as in
     * onSuccess, with no stored value touched.
     */
    @Override
    public void onError(String urlString) {

        PushLog.log(2, LOG_TAG + " RsysLinkReq oF " + urlString);

        //after logging, remove self as a corresponding listener object
        if(engagementStore != null) {
            CopyOnWriteArrayList observers = engagementStore.listeners;
            if (observers != null) {
                observers.remove(this);
            }
        }

    }

    /**
     * Failure result of a tracking request. Tags starting with "engagement" fire and remove their
     * own callback and still reach the global listeners; tags starting with "conversion" go only
     * to resolveCallback; any other or empty tag reaches only the global listeners.
     */
    @Override
    public void onRetry(EngagementResult resultObj) {
        PushLog.log(3, com.google.firebase.sessions.p_2.a(2, new Object[]{LOG_TAG + " oF " + resultObj.response},
                "[PIOEngagement] Engagement tracking failed. Error: ").append(resultObj.response).toString());

        //Extract the tracking identifier ...
        String trackingId = resultObj.tag;

        //If the corresponding tracking id starts with 'engagement', form corresponding callback object & invoke it's callback
        if (!TextUtils.isEmpty(trackingId)) {
            if (trackingId.startsWith("engagement")) {
                HashMap<String, TrackingCallback> callbacks = trackingCallbacks;
                if (callbacks != null) {
                    TrackingCallback callback = callbacks.remove(trackingId);
                    if (callback != null) {
                        callback.onFailure();
                    }
                }
            } else if (trackingId.startsWith("conversion")) {
                resolveCallback(trackingId, resultObj.response, false);
                return;
            }
        }

        //Unless it was a conversion, invoke all the global callbacks ...

        CopyOnWriteArrayList<TrackingCallback> callbackList = globalListeners;
        if (callbackList != null) {
            for(TrackingCallback listener : callbackList) {
                listener.onFailure();
            }
        }

    }

    /**
     * Removes every key written by storeEngagementFromIntent and onSuccess, so getEngagementId and
     * getRequestId report no link until a new reply arrives.
     */
    public void clearStoredEngagement() {

        PushLog.log(2, LOG_TAG + " eEC Clearing values for ei, _ri_, _ei_, nt, max-age, ts");

        CrashFileStore prefs = preferences;

        prefs.remove("evdenor_eid");

        prefs.remove("_ets_");

        //remove any other information
        prefs.remove("max-age");
        prefs.remove("_ei_");
        prefs.remove("_ri_");
        prefs.remove("_nt_");

    }

    /**
     * Records the engagement id from an opened intent; an intent without an "ei" extra leaves
     * storage unchanged. Clearing first drops any _ei_ and _ri_ pair, so later conversions go out
     * as plain conversions until the link request stores a new pair.
     */
    public void storeEngagementFromIntent(Intent intent) {
        if (intent == null || !intent.hasExtra("ei")) {
            return;
        }
        // Clear old values and store the received engagementId.
        clearStoredEngagement();

        CrashFileStore prefs = preferences;

        String ei = intent.getStringExtra("ei");
        if (!TextUtils.isEmpty(ei)) {
            // An empty id is not stored as evdenor_eid, but _nt_ below is written regardless.
            prefs.putString("evdenor_eid", ei);
        }

        //when every new intent is received, ensure to reset 'nt' with ei, unless a conversion is reported against it, nt points to last received ei
        prefs.putString("_nt_", ei);

        // Set Time Stamp :
        String timeStamp = ManagerUtils.formatCurrentDate("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ");
        prefs.putString("_ets_", timeStamp);

        PushLog.log(2, StringHelper.concat(new StringBuilder(LOG_TAG + " sEK Stored ei: ").append(ei), ", at device time: ", timeStamp));

    }

    /**
     * Builds and sends one tracking request. eventType 1 is an engagement; any other code is a
     * conversion, sent as an email conversion when both _ri_ and _ei_ are stored. The reply
     * reaches onComplete or onRetry through the observer registration made in getInstance.
     */
    public void trackEngagement(int eventType, String messageId) {

        HashMap<String, String> requestParams = new HashMap<>();
        CrashFileStore storeProps = preferences;

        String contextString = null;
        EvdeNorHttpRequestType requestType;
        EvdeNorHttpRequestType emailConVersionType = EvdeNorHttpRequestType.TYPE_EMAIL_CONVERSION;

        CopyOnWriteArrayList<ContextProvider> listeners = this.listeners;

        if (eventType == 1) {

            requestType = EvdeNorHttpRequestType.TYPE_ENGAGEMENT;
            //collect all available context info & fold it against context container ...
            if (contexts != null) {
                contexts.clear();
            }

            //dump all registered listener contexts here ...
            PushLog.log(2, LOG_TAG + " pED dumping contexts..");
            // Provider maps are cleaned and merged in list order, so a later provider overwrites
            // an earlier one's value for the same key.
            for (ContextProvider listener : listeners) {
                HashMap<String, String> engagementContext = listener.collectContext(PIOContextType.ENGAGEMENT);
                if (engagementContext != null) {
                    ManagerUtils.cleanUp(engagementContext);
                    contexts.putAll(engagementContext);
                }
            }

            PushLog.log(2, LOG_TAG + " pED " + storeProps.getString("bi") + storeProps.getString("ci"));
            contexts.put("bi", storeProps.getString("bi"));
            contexts.put("ci", storeProps.getString("ci"));

            //reset after setting 'bi' & 'ci' as values form a one time kv
            storeProps.putString("bi", null);
            storeProps.putString("ci", null);

        } else {
            // Example: with _ri_ and _ei_ both stored, eventType 7 becomes an email conversion
            // carrying conversion_type "purchase"; with either one missing it becomes a plain
            // conversion.
            boolean conversionCoreData = (!TextUtils.isEmpty(getRequestId()) && !TextUtils.isEmpty(getEngagementId())) ? true : false;
            requestType = (conversionCoreData) ? emailConVersionType : EvdeNorHttpRequestType.TYPE_CONVERSION;

            PushLog.log(2, LOG_TAG + " pCD");

            if (contexts != null) {
                contexts.clear();
            } else {
                contexts = new HashMap<>();
            }

            //dump all registered listener contexts here ...
            PushLog.log(2, LOG_TAG + " pCD dumping contexts..");
            for (ContextProvider listener : listeners) {
                HashMap<String, String> engagementContext = listener.collectContext(PIOContextType.CONVERSION);
                if (engagementContext != null) {
                    ManagerUtils.cleanUp(engagementContext);
                    contexts.putAll(engagementContext);
                }
            }

            String tag = getConversionTypeName(eventType);
            if (conversionCoreData) {
                contexts.put("conversion_type", tag);
                contexts.put("_ri_", getRequestId());
                contexts.put("_ei_", getEngagementId());
                // _nt_ holds the id from the last intent, or null once onSuccess has linked a
                // request.
                contexts.put("_nt_", storeProps.getString("_nt_"));
            }

            ManagerUtils.cleanUp(contexts);
        }

        String message;
        // The label only shows up in the log line for missing ids; a plain conversion is still
        // logged as "engagement".
        if (requestType == emailConVersionType) {
            message = "conversion";
        } else {
            message = "engagement";
        }

        //fall back to the stored engagement id
        if (TextUtils.isEmpty(messageId)) {
            messageId = storeProps.getString("evdenor_eid");
        }

        //check if the required conversion information is available ...
        //append 'ei', 'm' only for non e2a requests
        boolean allRequiredDataFound = (PIOAppConfigManager.INSTANCE.isTrackingWithoutIdEnabled() || (!TextUtils.isEmpty(messageId) || !TextUtils.isEmpty(getRequestId()) || !TextUtils.isEmpty(getEngagementId()))) ? true : false;
        if (allRequiredDataFound) {

            // Email conversions already carry their ids in the context map, so ei and m are added
            // only for the other two request types.
            if (!(requestType == emailConVersionType)) {
                if (!TextUtils.isEmpty(messageId)) {
                    requestParams.put("ei", messageId);
                }

                //check if a custom event name is received with this other event
                if (eventType == 6 && !TextUtils.isEmpty(null)) {
                    requestParams.put("m", null);
                } else {
                    // m is the name from getConversionTypeName, for example "launch" for eventType
                    // 1, or null for a code it does not map.
                    requestParams.put("m", getConversionTypeName(eventType));
                }
            }

            if (contexts != null) {
                contexts.putAll(requestParams);
            }
            // The flag tells buildPayload whether this is an email conversion.
            contextString = ManagerUtils.buildPayload(contexts, (requestType == emailConVersionType) ? true : false);
        } else {
            PushLog.log(2, StringHelper.concat(new StringBuilder(LOG_TAG + " bE "), message, "not reported. '_ei_/_ri_/ei' missing"));
            PushLog.log(3, "[PIOEngagement] Engagement tracking failed. Error: Engagement ID not available to report the conversion.");
        }

        PushLog.log(2, LOG_TAG + " tE extra: " + contextString);

        // An empty payload, including the case where the id check failed, ends the call without
        // sending a request.
        if (TextUtils.isEmpty(contextString)) {
            return;
        }

        // Now that all information has been completely collected, prepare & process the request for reporting
        HashMap<String, String> payloadDataMap = new HashMap<>();

        payloadDataMap.put("payload", contextString);

        PushLog.log(3, "[PIOEngagement] Tracking engagement with type: " + getConversionTypeName(eventType));

        // The base URL is chosen per request type by the configuration manager.
        String requestUrl = PIOConfigurationManager.INSTANCE.getRequestUrl(requestType);
        payloadDataMap.put("httpRequestContentType", "application/x-www-form-urlencoded");
        payloadDataMap.put("httpRequestType", "POST");

        // e2a and push conversions send the payload as query string
        String params;
        // Example: an email conversion with payload p turns URL u into u?p and is sent as GET with
        // the payload entry removed; engagements and plain conversions keep the payload in a
        // form-encoded POST body.
        if (requestType == emailConVersionType) {
            params = payloadDataMap.get("payload");
            requestUrl = requestUrl + "?" + params;
            payloadDataMap.remove("payload");
            payloadDataMap.put("httpRequestType", "GET");
        } else if (requestType == EvdeNorHttpRequestType.TYPE_PUSH_CONVERSION) {
            params = payloadDataMap.remove("payload");
            requestUrl = requestUrl + "?" + params;
            payloadDataMap.remove("httpRequestContentType");
        } else {
            params = payloadDataMap.get("payload");
        }
        payloadDataMap.put("httpRequestUrl", requestUrl);

        PushLog.log(3, StringHelper.concat(new StringBuilder("[PIOEngagement] Engagement tracking URL: ").append(requestUrl), ", parameters: ", params));

        requestManager.sendRequest(payloadDataMap);
    }

    // ResponseObserver implementations ...

    @Override
    public void onComplete(EngagementResult tracking) {
        // Success counterpart of onRetry with the same tag routing: engagement tags get onSuccess
        // and then the global listeners, while conversion tags go only to resolveCallback with
        // success true.
        PushLog.log(2, LOG_TAG + " oS " + tracking.statusCode);

        PushLog.log(3, "[PIOEngagement] Engagement tracked successfully.");

        //Extract the tracking identifier ...
        String trackingId = tracking.tag;

        //If the corresponding tracking id starts with 'engagement', form corresponding callback object & invoke it's callback
        if (!TextUtils.isEmpty(trackingId)) {
            if (trackingId.startsWith("engagement")) {
                HashMap<String, TrackingCallback> callbacks = trackingCallbacks;
                if (callbacks != null) {
                    TrackingCallback callback = callbacks.remove(trackingId);
                    if (callback != null) {
                        callback.onSuccess();
                    }
                }
            } else if (trackingId.startsWith("conversion")) {
                resolveCallback(trackingId, null, true);
                return;
            }
        }

        //Unless it was a conversion, invoke all the global callbacks ...

        CopyOnWriteArrayList<TrackingCallback> callbackList = globalListeners;
        if (callbackList != null) {
            for(TrackingCallback listener : callbackList) {
                listener.onSuccess();
            }
        }

    }

}
