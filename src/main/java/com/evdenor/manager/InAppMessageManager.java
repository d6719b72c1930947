/*
 * Decides when to fetch in-app message definitions and then downloads the HTML content that each
 * message links to. A single shared manager registers for SDK events, and app-open events trigger
 * fetchMessages. That method first purges expired stored events, then checks the stored
 * modifiedSince and next-request timestamps, and finally sends a GET through the fetch requester.
 * A valid response comes back through onComplete, which records a new modifiedSince and passes the
 * JSON to parseMessages. Each parsed event action then goes through fetchHtmlContent, which stores
 * its timing and URI and asks the form-link handler for the content, while rate-limited failures
 * reach onRetry. State shared across these calls lives in the preference keys "iam_modifiedSince"
 * and "iam_next_req_time" and in the requester's in-progress flag.
 */
package com.evdenor.manager;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.RelativeLayout;

import logging.PushLog;
import androidx.compose.foundation.text.modifiers.g_2;
import text.Concat;

import com.google.firebase.sessions.p_2;
import com.inditex.oyshotwu.R;
import com.evdenor.manager.iam.EvdeNorMessageViewType;

import common.ExceptionMessages;

import events.StoredEvent;

import app.messaging.CrashFileStore;
import app.messaging.EngagementResult;
import app.messaging.EventAction;
import app.messaging.FetchCallback;
import app.messaging.IamFetchRequester;
import app.messaging.ResponseObserver;
import app.messaging.RetryTask;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens both for request results and for SDK events; getInstance is what connects this object to
 * each source, so a manager built any other way receives nothing.
 */
public final class InAppMessageManager implements ResponseObserver, FetchCallback, PIOEventManager.EventListener {
    /**
     * Set once by getInstance and never cleared here, so the context from the first call stays for
     * the life of the process.
     */
    public static InAppMessageManager instance;
    public Context context;
    /**
     * Holds the fetch bookkeeping keys "iam_modifiedSince" and "iam_next_req_time", plus one
     * string set per event type written by fetchHtmlContent.
     */
    public CrashFileStore prefs;
    public IamFetchRequester requestFetcher;
    public FormLinkResponseHandler contentFetcher;
    public Handler mainHandler;
    /**
     * Starts at 0 and is compared against a limit of 5 in onRetry.
     */
    public AtomicInteger retryCount;

    /**
     * The first call builds and wires the manager: both requesters get this object as their
     * listener and the event manager registers it, so responses and app-open events flow back
     * here. Later calls return the same object and ignore their argument.
     */
    public static InAppMessageManager getInstance(Context applicationContext) {
        if(instance == null) {
            InAppMessageManager manager = new InAppMessageManager();
            manager.context = applicationContext;
            manager.prefs = new CrashFileStore(applicationContext);
            manager.retryCount = new AtomicInteger();
            manager.retryCount.set(0);
            AtomicInteger hitCount = new AtomicInteger();
            hitCount.set(0);
            manager.mainHandler = new Handler(Looper.getMainLooper());
            manager.requestFetcher = new IamFetchRequester();
            manager.requestFetcher.init(applicationContext);
            manager.requestFetcher.listener = manager;

            manager.contentFetcher = new FormLinkResponseHandler();
            manager.contentFetcher.init(applicationContext);
            manager.contentFetcher.listener = manager;

            PIOEventManager.INSTANCE.register(manager);
            instance = manager;
        }

        return instance;
    }

    /**
     * Builds a 30dp square close button pinned to the top-right corner of its parent. The margins
     * depend on the enum ordinal: ordinal 1 gets 10dp top and 6dp right, ordinal 4 gets 5dp and
     * 5dp, and every other type sits flush in the corner. Reordering EvdeNorMessageViewType
     * therefore changes which layouts get margins.
     */
    public Button createCloseButton(Activity activity, EvdeNorMessageViewType messageViewType) {
        Button closeBtn = new Button(activity);
        closeBtn.setBackgroundResource(R.drawable.evdenor_ic_close);

        RelativeLayout.LayoutParams closeBtnLP = new RelativeLayout.LayoutParams(ManagerUtils.dpToPx(activity, 30), ManagerUtils.dpToPx(activity, 30));
        switch(messageViewType.ordinal()){
            case 1:
                closeBtnLP.setMargins(0, ManagerUtils.dpToPx(context, 10), ManagerUtils.dpToPx(context, 6), 0);
                break;
            case 4:
                closeBtnLP.setMargins(0, ManagerUtils.dpToPx(context, 5), ManagerUtils.dpToPx(context, 5), 0);
                break;
        }
        // -1 is RelativeLayout.TRUE, which switches each alignment rule on.
        closeBtnLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        closeBtnLP.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
        closeBtn.setLayoutParams(closeBtnLP);

        return closeBtn;
    }

    // Replaces the scheme with "pio-<category>" when the scheme maps to a category id of the form "<category>_<id>"
    public static String normalizeScheme(String strUrl) {
        // Returns the input unchanged when no category id applies. Example: if getCategoryId maps
        // the scheme to "shop_12", the result has the scheme "pio-shop". An id such as "a_b_c"
        // (three parts) or "_12" (empty name) leaves the scheme as it is.
        String updatedUrl = strUrl;
        try {
            Uri uriObj = Uri.parse(strUrl);
            String scheme = uriObj.getScheme();
            String categoryID = ManagerUtils.getCategoryId(scheme);
            String updatedScheme = scheme;
            if(!TextUtils.isEmpty(categoryID) && categoryID.contains("_")) {
                String[] actionCts = categoryID.split("_");
                String catName = null;
                if(actionCts.length == 2){
                    catName = actionCts[0];
                }
                if(!TextUtils.isEmpty(catName)) {
                    updatedScheme = "pio-" + catName;
                }
            }
            Uri.Builder newBuilder = uriObj.buildUpon().scheme(updatedScheme);
            Uri updatedUri = newBuilder.build();
            updatedUrl = updatedUri.toString();
        } catch (Exception e) {
            PushLog.log(2, ExceptionMessages.appendMessage(e, new StringBuilder("PIOIAMM pAUS Invalid uri: ")));
        }
        return updatedUrl;
    }

    /**
     * Returns the time of the last valid fetch response, as stored by onComplete, or null when
     * nothing is stored or the stored text fails to parse.
     */
    public Date getModifiedSince() {
        String modifiedSinceStr = prefs.getString("iam_modifiedSince");
        PushLog.log(2, Concat.concat("PIOIAMM gMS modifiedSince: ", modifiedSinceStr));
        Date date = null;
        if(!TextUtils.isEmpty(modifiedSinceStr)) {
            try {
                date = ManagerUtils.parseDate(modifiedSinceStr);
            } catch (ParseException e) {
               PushLog.log(3, "PIOIAMM gMS " + e.getMessage());
            }
        }
        return date;
    }

    /**
     * Works like getModifiedSince, but for the earliest next-fetch time that parseMessages saved
     * from the server. A null result places no restriction on fetching.
     */
    public Date getNextRequestTime() {
        String nextRequestTimeStr = prefs.getString("iam_next_req_time");
        Object[] nextRequestLog = {Concat.concat("PIOIAM gNRTS nextRequestTime: ", nextRequestTimeStr)};
        PushLog.log(2, p_2.a(2, nextRequestLog, "[PIOInApp] Current date: ")
                .append(ManagerUtils.formatCurrentDate("yyyy-MM-dd'T'HH:mm:ssZZZZZ"))
                .append(" InApp messages will be next fetched on date: ").append(nextRequestTimeStr).toString());
        Date date = null;
        if(!TextUtils.isEmpty(nextRequestTimeStr)) {
            try {
                date = ManagerUtils.parseDate(nextRequestTimeStr);
            } catch (ParseException e) {
                PushLog.log(3, "PIOIAM gNRTS " + e.getMessage());
            }
        }
        return date;
    }

    public void fetchMessages() {
        // Fetching counts as enabled when this flag has never been written.
        boolean isInAppFetchEnabled = prefs.preferences.getBoolean("inAppFetchEnabled", true);
        if (isInAppFetchEnabled) {
            PushLog.log(2, "PIOIAMM pEIAM Purging any expired messages ::");
            PushConfig eventStore = PushConfig.getInstance(context);
            PushLog.log(2, "PIOLEP rAEE ");
            // Remove stored events whose expiry time has passed
            for (String key : eventStore.prefs.preferences.getAll().keySet()) {
                // Only keys that contain all three markers are considered, and the event key is
                // that key with "_startts" removed. An event is dropped once the current time is
                // at or past its expiry, while an event whose dates fail to parse is kept.
                if (key.contains("_startts") && key.contains("_endts") && key.contains("_actionuri")) {
                    String eventKey = key.replace("_startts", "");
                    StoredEvent storedEvent = eventStore.getEvent(eventKey);
                    if (storedEvent != null) {
                        try {
                            Date startDate = ManagerUtils.parseDate(storedEvent.startTs);
                            Date expiryDate = ManagerUtils.parseDate(storedEvent.endTs);
                            Date now = new Date(System.currentTimeMillis());
                            PushLog.log(2, "PIOLEP startTS: " + startDate + ", expiryTS: " + expiryDate + ", currenTime: " + now);
                            if (now.getTime() < expiryDate.getTime()) {
                                continue;
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                            continue;
                        }
                        eventStore.removeEvent(eventKey);
                    }
                }
            }
            Date modifiedSinceDate = getModifiedSince();
            Date currentDate = new Date();
            Object[] modifiedSinceLog = {"PIOIAMM iTFF modifiedSince: " + modifiedSinceDate + " | currentDT: " + currentDate};
            PushLog.log(2, p_2.a(2, modifiedSinceLog, "PIOIAMM iTFF nextRequestTS: ").append(getNextRequestTime())
                    .append(" | currentDT: ").append(currentDate).toString());
            // Example: a modifiedSince 30 hours ago gives 30, which is above 24, so the stored
            // next-request time is cleared and the fetch goes ahead. A modifiedSince 10 hours ago,
            // with a next-request time still ahead, skips the fetch.
            long timeDiff = ManagerUtils.getTimeDifference(modifiedSinceDate, currentDate, TimeUnit.HOURS);
            boolean canRequest = true;
            if(timeDiff > 24) {
                prefs.putString("iam_next_req_time", null );
            } else {
                Date nextRequestDate = getNextRequestTime();
                // Because the check is compareTo >= 0, a next-request time exactly equal to now
                // also blocks the fetch, while a missing time never blocks it.
                if(nextRequestDate != null && nextRequestDate.compareTo(currentDate) >= 0) {
                    PushLog.log(2, "PIOIAMM fIAM Skipping fetch...");
                    canRequest = false;
                    PushLog.log(3, "[PIOInApp] Not fetching In-App messages. Error: Next-fetch time is not reached.");
                }
            }

            if (canRequest) {
                PushLog.log(2, "PIOIAMM fIAM fetching messages ");
                PushLog.log(3, "[PIOInApp] Fetch InApp messages initiated.");
                IamFetchRequester requester = requestFetcher;
                // This flag keeps fetches from overlapping; it is set further down just before the
                // request is sent.
                if (requester.requestInProgress) {
                    PushLog.log(2, "PIOIAMMReqM fIAMM Request already in progress... ignoring the new request");
                    PushLog.log(3, "[PIOInApp] Not fetching In-App messages. Error: Previous request is in progress.");
                } else {
                    PIOConfigurationManager configManager = PIOConfigurationManager.INSTANCE;
                    Context requesterContext = requester.context;
                    EvdeNorHttpRequestType requestType = EvdeNorHttpRequestType.TYPE_INAPP_MSG;
                    String baseUrl = configManager.getRequestUrl(requestType);
                    String requestUrl;
                    if (TextUtils.isEmpty(baseUrl)) {
                        PushLog.log(3, "[PIOInApp] Unable to create URL for InApp message");
                        requestUrl = null;
                    } else {
                        StringBuilder urlBuilder = g_2.b(baseUrl);
                        if (requestType.equals(EvdeNorHttpRequestType.TYPE_INAPP_MSG)) {
                            PIODeviceProfiler profiler = PIODeviceProfiler.INSTANCE;
                            profiler.init(requesterContext);
                            urlBuilder.append("?");
                            urlBuilder.append("deviceId=" + profiler.getDeviceId());
                            // getInstance returns the existing singleton here, so the same stored
                            // modifiedSince is read again and reformatted in UTC for the query.
                            Date modifiedSince = getInstance(requesterContext).getModifiedSince();
                            if (modifiedSince != null) {
                                String modifiedSinceStr = ManagerUtils.formatDate(modifiedSince, "yyyy-MM-dd'T'HH:mm:ssZZZZZ", TimeZone.getTimeZone("UTC"));
                                try {
                                    // The value is URL-encoded because a formatted timestamp can
                                    // contain characters such as ':' or '+' that would be misread
                                    // in a raw query value.
                                    urlBuilder.append("&modifiedSince=" + URLEncoder.encode(modifiedSinceStr, "UTF-8"));
                                } catch (UnsupportedEncodingException e) {
                                    PushLog.log(3, "PIOConfM cIAMCU " + e.getMessage());
                                }
                            }
                        }
                        PushLog.log(2, "PIOConfM cIAMCU url: " + urlBuilder.toString());
                        requestUrl = urlBuilder.toString();
                    }
                    PushLog.log(2, Concat.concat("PIOIAMReqM gRU ", requestUrl));
                    PushLog.log(2, "[PIOInApp] Fetch In-App messages, URL: " + requestUrl);
                    if (!TextUtils.isEmpty(requestUrl)) {
                        // Setting the flag before sending means a second app-open event arriving
                        // during the request is turned away by the check above.
                        requester.requestInProgress = true;
                        HashMap requestParams = new HashMap<>();
                        requestParams.put("httpRequestUrl", requestUrl);
                        requestParams.put("httpRequestHeaderAccept", "application/json");
                        requestParams.put("httpRequestType", "GET");
                        requester.sendRequest(requestParams);
                    } else {
                        // With no URL, the requester is told the request failed, with a null
                        // response and null extra data.
                        requester.notifyResult(null, null, false);
                        PushLog.log(3, "[PIOInApp] Unable to create URL for InApp message");
                    }
                }
            }
        } else {
            PushLog.log(2, "PIOIAMM fIAM In App Msgs fetch is disabled");
            PushLog.log(3, "[PIOInApp] Not making In-App messages fetch request as In-App fetch is not enabled or SDK not configured. Call `setInAppMessageFetchEnabled()` to fetch the In-App messages and `configure()` to configure the SDK with correct API Key and Account Token");
        }
    }

    /**
     * A fetch is attempted only when the SDK is configured, and only for the three app-open event
     * names; every other event is ignored.
     */
    @Override
    public void onEvent(PIOEvent event) {
        PushLog.log(2, "PIOIAMM oET " + event);
        boolean configMgrEnabled = PIOConfigurationManager.INSTANCE.isSdkConfigured();
        if(configMgrEnabled){
            switch(event.getEventName()){
                case "$ExplicitAppOpen":
                case "$PushAppOpen":
                case "$DeepLinkAppOpen":
                    fetchMessages();
                    break;
            }
        }
    }

    /**
     * Builds a JSONObject only to validate the body. Only valid JSON moves modifiedSince to the
     * current time and gets parsed, so an invalid body leaves the old modifiedSince in place for
     * the next request.
     */
    @Override
    public void onComplete(EngagementResult result) {
        PushLog.log(3, "PIOIAMM oS JsonResponse for IAM Fetch :: " + result.response);
        try {
            new JSONObject(result.response);
            String modifiedSinceDateStr = ManagerUtils.formatCurrentDate("yyyy-MM-dd'T'HH:mm:ssZZZZZ");
            prefs.putString("iam_modifiedSince", modifiedSinceDateStr);
            PushLog.log(3, "[PIOInApp] Response received for fetching InApp messages. Response: " + result.response);
            parseMessages(result.response);
        } catch (JSONException e) {
            PushLog.log(2, e.getMessage());
        }
    }

    /**
     * Only HTTP 429 can lead to a retry, and only while retryCount is at most 5. The retry runs a
     * RetryTask for this manager on a new thread; any other status code ends the attempt here.
     */
    @Override
    public void onRetry(EngagementResult result) {
        PushLog.log(2, "PIOIAMM oF Error while getting messages");
        PushLog.log(2, Concat.concat("PIOIAMM oF Reason: ", result.response));
        PushLog.log(3, "[PIOInApp] Fetch InApp messages failed. Error: " + result.response);

        if (result.statusCode == 429)
            if (retryCount.get() <= 5) {
                new Thread(new RetryTask(this)).start();
            }
    }

    // Reads the "url" query parameter of the action URI, stores the event data and fetches the form link content
    public void fetchHtmlContent(EventAction action){
        Uri deepLinkUri = action.actionUri;
        String formLinkUrl = null;

        if(deepLinkUri != null && ManagerUtils.isFormLinkUri(deepLinkUri, context)){
            // Parameters are split on "&" and each value is decoded. Entries without "=" are
            // skipped, the name is matched case-insensitively, and if "url" appears more than once
            // the last one wins. Example: "x=1&url=a%2Fb" yields "a/b".
            String query= deepLinkUri.getEncodedQuery();
            String[] queryParts = query.split("&");
            try {
                for(String item : queryParts){
                    int index = item.indexOf("=");
                    if(index < 0) {
                        continue;
                    }
                    String name = item.substring(0, index);
                    String value = Uri.decode(item.substring(index+1));
                    if(!TextUtils.isEmpty(name) &&  "url".equalsIgnoreCase(name)) {
                        formLinkUrl = value;
                    }
                }
            }catch (IllegalArgumentException e){
                e.printStackTrace();
            }
        }
        PushLog.log(3, Concat.concat("PIOIAMM pFLUFAU : ", formLinkUrl));
        if(!TextUtils.isEmpty(formLinkUrl)){
            PushLog.log(3, Concat.concat("FormLink :: ", formLinkUrl));
            PushLog.log(3, "[PIOInApp] Fetch HTML content for InApp message, Formlink URL: " + formLinkUrl);
            // The event type serves both as the preference key for the stored set and as the
            // message id passed to fetchFormLink. Each entry is its marker followed directly by
            // the value, for example "_startts" plus the start time.
            String eventName = action.eventType;
            HashSet<String> eventSet = new HashSet<>();
            eventSet.add("_startts" + action.startTs);
            eventSet.add("_endts" + action.endTs);
            eventSet.add("_actionuri" + action.actionUri);
            SharedPreferences.Editor editor = prefs.editor;
            editor.putStringSet(eventName, eventSet);
            // commit writes synchronously, so the set is stored before the content request begins.
            editor.commit();
            fetchFormLink(formLinkUrl, action.eventType);
        } else {
            PushLog.log(3, "[PIOInApp] HTML content URL is not available for the InApp message: " + action.toString());
        }
    }

    /**
     * Turns the fetch response into EventAction objects and requests content for each one. A null
     * response does nothing, and an empty one skips parsing, so both loops run over an empty list.
     */
    public void parseMessages(String response) {
        ArrayList<EventAction> eventActions = new ArrayList<>();

        if(response != null){
            PushLog.log(2, "PIOIAMM sM parseIAMMessages");
            if(!TextUtils.isEmpty(response)){
                ManagerUtils.logJson(response);
                try {
                    JSONObject rootObject = new JSONObject(response);
                    String nextReqTimeStr = ManagerUtils.getJsonString("next_req_time", rootObject);
                    if(!TextUtils.isEmpty(nextReqTimeStr)) {
                        // Turns a trailing UTC marker into an explicit offset, so "...:00Z"
                        // becomes "...:00+00:00". Only a final Z is changed.
                        nextReqTimeStr = nextReqTimeStr.replaceAll("Z$", "+00:00");
                    }
                    // This is written even when the value is empty or missing, so each response
                    // replaces any earlier next-request time.
                    prefs.putString("iam_next_req_time", nextReqTimeStr);
                    JSONArray eventActionArray = rootObject.optJSONArray("event_actions");
                    if(eventActionArray != null) {
                        for (int index = 0; index < eventActionArray.length(); index++) {
                            JSONObject eventActionObject =  eventActionArray.optJSONObject(index);
                            String eventId = ManagerUtils.getJsonString("ei", eventActionObject);
                            JSONObject pEventActionObject = eventActionObject.optJSONObject("p_event_action");
                            String eventName = ManagerUtils.getJsonString("event_type", pEventActionObject);
                            String startTsStr = ManagerUtils.getJsonString("start_ts", pEventActionObject);
                            String expTsStr = ManagerUtils.getJsonString("expiry_ts", pEventActionObject);
                            String action_uri = ManagerUtils.getJsonString("action_uri", pEventActionObject);
                            if(!TextUtils.isEmpty(startTsStr)){
                                startTsStr = startTsStr.replaceAll("Z$", "+00:00");
                            }
                            if(!TextUtils.isEmpty(expTsStr)){
                                expTsStr = expTsStr.replaceAll("Z$", "+00:00");
                            }
                            // The action URI's scheme goes through normalizeScheme before the URI
                            // is parsed. A null result leaves actionUri null, which
                            // fetchHtmlContent treats as having no form link.
                            String formattedUri = normalizeScheme(action_uri);
                            EventAction eventAction = new EventAction();
                            eventAction.eventId = eventId;
                            eventAction.startTs = startTsStr;
                            eventAction.endTs = expTsStr;
                            if(formattedUri != null){
                                eventAction.actionUri = Uri.parse(formattedUri);
                            }
                            eventAction.eventType = eventName;
                            eventActions.add(eventAction);
                        }
                    }
                }catch (JSONException e){
                    PushLog.log(3, "PIOMCM sM " + e.getMessage());
                }
            }

            // fetch explicit app open events first
            for(EventAction action : eventActions){
                if("$ExplicitAppOpen".equals(action.eventType)){
                    fetchHtmlContent(action);
                }
            }

            // then fetch all events
            for(EventAction action : eventActions){
                // This pass does not skip "$ExplicitAppOpen" actions, so those are requested in
                // both passes.
                fetchHtmlContent(action);
            }
        }
    }

    /**
     * Sends a GET for the form-link content and passes msgID as the request's extra data. The send
     * happens while holding the handler's monitor, so concurrent callers of this method send one
     * at a time. An empty URL is only logged.
     */
    public void fetchFormLink(String strUrl, String msgID) {
        PushLog.log(2, Concat.concat("PIOIAMM fFLIAM formLinkUrl :", strUrl));
        if (!TextUtils.isEmpty(strUrl)) {
            FormLinkResponseHandler handler = contentFetcher;
            synchronized (handler) {
                if (!TextUtils.isEmpty(strUrl)) {
                    HashMap requestParams = new HashMap<>();
                    requestParams.put("httpRequestUrl", strUrl);
                    requestParams.put("httpRequestType", "GET");
                    requestParams.put("httpRequestExtraData", msgID);
                    handler.sendRequest(requestParams);
                } else {
                    handler.notifyResult(null, msgID, false);
                }
            }
        } else {
            PushLog.log(3, "[PIOInApp] Formlink URL not available to fetch the content.");
        }
    }
}
