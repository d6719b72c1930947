/*
 * Drives an inbox of server messages: it listens for app-open events, decides whether a fetch is
 * due, runs the fetch through a MessageFetcher and stores the returned messages in a local
 * database. The single instance from getInstance is both the event listener and the fetcher's
 * result observer, so a request starts in onEvent and ends in onComplete or onRetry. Two stored
 * timestamps gate fetching: modifiedSince, written on each successful response, and next_req_time,
 * taken from the server's reply. Tracking events go out only when a separate preference flag is
 * set, and inbox listeners are told when new messages arrive.
 */
package com.evdenor.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import logging.PushLog;
import text.Concat;

import app.messaging.CrashFileStore;
import app.messaging.EngagementResult;
import messaging.FetchCallback;
import messaging.InboxListener;
import messaging.MessageDatabase;
import messaging.MessageFetcher;
import app.messaging.ResponseObserver;

import errors.ExceptionMessages;

import com.google.firebase.sessions.p_2;
import com.oracle.cx.mobilesdk.d_2;
import com.oracle.cx.mobilesdk.l_2;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MessageCenterManager implements ResponseObserver, PIOEventManager.EventListener {
    /**
     * Lazily created singleton; the context passed on the first getInstance call is the one that
     * is kept.
     */
    public static MessageCenterManager           instance;
    public        Context                        context;
    public        MessageFetcher                 fetcher;
    /**
     * Keyed by request key; onComplete and onRetry look up the entry for a result's requestKey.
     */
    public        HashMap<String, FetchCallback> callbacks;
    /**
     * Holds the stored values modifiedSince and next_req_time and the two enable flags read here.
     */
    public        CrashFileStore preferences;
    /**
     * Holds inbox listeners; the copy-on-write list lets them be iterated while others are added.
     */
    public        CopyOnWriteArrayList           listeners;
    /**
     * Shifts a stored timestamp by whole days and is used to set message and form-link expiry from
     * the fetch time.
     */
    public static String addDaysToTimestamp(int numberOfDays, String timestamp) {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(ManagerUtils.parseDate(timestamp));
        } catch (ParseException e) {
            PushLog.log(2, "PIOMCM cED " + e.getMessage());
        }
        // Field 5 is Calendar.DATE, so the shift is in days; if parsing failed above, the calendar
        // still holds the current time and the result is now plus the given days.
        calendar.add(5, numberOfDays);
        // Output uses the device's default time zone, unlike the UTC form used in fetch URLs.
        return ManagerUtils.formatDate(calendar.getTime(), "yyyy-MM-dd'T'HH:mm:ssZZZZZ", TimeZone.getDefault());
    }
    /**
     * Builds and wires the instance once; later calls return it unchanged, whatever context they
     * pass.
     */
    public static MessageCenterManager getInstance(Context context2) {
        if (instance == null) {
            MessageCenterManager messageCenterManager = new MessageCenterManager();
            new Date();
            messageCenterManager.context = context2;
            messageCenterManager.preferences = new CrashFileStore(context2);
            new AtomicInteger().set(0);
            MessageFetcher messageFetcher = new MessageFetcher();
            messageCenterManager.fetcher = messageFetcher;
            messageFetcher.init(context2);
            // Makes this manager the fetcher's observer, so fetch results return through
            // onComplete and onRetry.
            messageFetcher.listener = messageCenterManager;
            messageCenterManager.callbacks = new HashMap<>();
            messageCenterManager.listeners = new CopyOnWriteArrayList();
            new HashMap();
            // Registered only when the instance is created; app-open events then arrive at
            // onEvent.
            PIOEventManager.instance.registerListener(messageCenterManager);
            instance = messageCenterManager;
        }
        return instance;
    }

    /**
     * Logs in chunks of at most 1000 characters; a 2500-character string logs as 0–1000, 1000–2000
     * and 2000–2500. Empty or null input logs nothing.
     */
    public static void logLongString(String longStr) {
        if (!TextUtils.isEmpty(longStr)) {
            int i = 0;
            while (i < longStr.length()) {
                int i2 = i + 1000;
                PushLog.log(2, longStr.substring(i, Math.min(longStr.length(), i2)));
                i = i2;
            }
        }
    }

    /**
     * Returns the time of the last successful fetch response, or null when none is stored or it
     * cannot be parsed.
     */
    public final Date getModifiedSince() {
        String modifiedSinceTS = this.preferences.get("modifiedSince");
        PushLog.log(2, new Object[]{Concat.concat("PIOMCM gLRTS modifiedSince: ", modifiedSinceTS)});
        Date date = null;
        if (TextUtils.isEmpty(modifiedSinceTS)) {
            return null;
        }
        try {
            return ManagerUtils.parseDate(modifiedSinceTS);
        } catch (ParseException e) {
            PushLog.log(2, "PIOMCM gLRTS " + e.getMessage());
            return date;
        }
    }

    /**
     * Returns null when the value is unset or cannot be parsed, which onEvent treats as no reason
     * to wait.
     */
    public final Date getNextRequestTime() {
        String nextRequestTS = this.preferences.get("next_req_time");
        PushLog.log(2, new Object[]{Concat.concat("PIOMCM gNRTS nextRequestTS: ", nextRequestTS)});
        if (TextUtils.isEmpty(nextRequestTS)) {
            return null;
        }
        try {
            return ManagerUtils.parseDate(nextRequestTS);
        } catch (ParseException e) {
            PushLog.log(2, "PIOMCM gNRTS " + e.getMessage());
            return null;
        }
    }

    /**
     * Calls onChanged on every registered listener; listeners are given no detail of which centers
     * changed.
     */
    public final void notifyListeners(CopyOnWriteArrayList copyOnWriteArrayList) {
        CopyOnWriteArrayList copyOnWriteArrayList2 = this.listeners;
        if (!copyOnWriteArrayList2.isEmpty()) {
            Iterator it = copyOnWriteArrayList2.iterator();
            while (it.hasNext()) {
                ((InboxListener) it.next()).onChanged();
            }
        }
    }

    /**
     * Stores the messages from a fetch response. fetchDatetime is the time onComplete recorded and
     * sets each row's expiry. urlApiKey must match the configured API key, ignoring case, or the
     * response is discarded.
     */
    public final void handleFetchResponse(String response, String fetchDatetime, String urlApiKey) {
        Context context2 = this.context;
        PushLog.log(2, Concat.concat("PIOMCM sM request apiKey: ", urlApiKey));
        String localApiKey = PIOConfigurationManager.INSTANCE.getApiKey();
        PushLog.log(2, Concat.concat("PIOMCM sM local apiKey: ", localApiKey));
        // An empty key on either side also discards the response.
        if (TextUtils.isEmpty(urlApiKey) || TextUtils.isEmpty(localApiKey) || !urlApiKey.equalsIgnoreCase(localApiKey)) {
            PushLog.log(2, "PIOMCM sM Message received for different apiKey.. ignoring this message");
            return;
        }
        PushLog.log(2, "PIOMCM sM Parse json");
        if (!TextUtils.isEmpty(response)) {
            logLongString(response);
            try {
                JSONObject jsonResponse = new JSONObject(response);
                String nextRequestTS = ManagerUtils.optString("next_req_time", jsonResponse);
                if (!TextUtils.isEmpty(nextRequestTS)) {
                    // A trailing Z becomes +00:00, so a value ending "T10:00:00Z" ends as
                    // "T10:00:00+00:00".
                    nextRequestTS = nextRequestTS.replaceAll("Z$", "+00:00");
                }
                // Runs whether or not the field is present, so each parsed response overwrites
                // next_req_time.
                scheduleNextRequest(nextRequestTS);
                JSONArray messages = jsonResponse.optJSONArray("messages");
                // Collects the distinct center names seen in this response; it only decides
                // whether listeners are notified.
                CopyOnWriteArrayList copyOnWriteArrayList = new CopyOnWriteArrayList();
                if (messages != null) {
                    l_2 event = new l_2();
                    // Reports the fetch as a 200 response with the number of messages received.
                    event.c("wt.ev", "PIO_MC_FETCH_RESPONSE");
                    event.c("rsys.mc.status", "200");
                    event.c("rsys.mc.msgCount", "" + messages.length());
                    trackEvent(event);
                    for (int i = 0; i < messages.length(); i++) {
                        JSONObject jsonObject = messages.optJSONObject(i);
                        String iconUrl = ManagerUtils.optString("icon_url", jsonObject);
                        String imageUrl = ManagerUtils.optString("richmessage_url", jsonObject);
                        String titleText = ManagerUtils.optString("subject", jsonObject);
                        String deeplinkUrl = ManagerUtils.optString("deeplink_url", jsonObject);
                        String html = ManagerUtils.optString("richmessage_html", jsonObject);
                        String messageID = ManagerUtils.optString("id", jsonObject);
                        trackEngagement("PIO_MC_MSG_FETCHED", messageID);
                        String messageText = ManagerUtils.optString("message", jsonObject);
                        String messageCenterName = ManagerUtils.optString("message_center_name", jsonObject);
                        String deviceId = ManagerUtils.optString("device_id", jsonObject);
                        String userID = ManagerUtils.optString("user_id", jsonObject);
                        String formUrl = ManagerUtils.optString("form_link", jsonObject);
                        String sent_ts = ManagerUtils.optString("sent_ts", jsonObject);
                        if (!TextUtils.isEmpty(sent_ts)) {
                            sent_ts = sent_ts.replaceAll("Z$", "+00:00");
                        }
                        String expired_ts = ManagerUtils.optString("expiry_ts", jsonObject);
                        if (!TextUtils.isEmpty(expired_ts)) {
                            expired_ts = expired_ts.replaceAll("Z$", "+00:00");
                        }
                        JSONObject optJSONObject = jsonObject.optJSONObject("custom_key_value_pairs");
                        String custom_key_value_pairs = optJSONObject != null ? optJSONObject.toString() : null;
                        ContentValues messageDBBuilder = new ContentValues();
                        messageDBBuilder.put("icon_url", iconUrl);
                        messageDBBuilder.put("richmessage_url", imageUrl);
                        messageDBBuilder.put("subject", titleText);
                        messageDBBuilder.put("expiry_ts", expired_ts);
                        messageDBBuilder.put("deeplink_url", deeplinkUrl);
                        messageDBBuilder.put("richmessage_html", html);
                        messageDBBuilder.put("id", messageID);
                        messageDBBuilder.put("sent_ts", sent_ts);
                        messageDBBuilder.put("message", messageText);
                        messageDBBuilder.put("message_center_name", messageCenterName);
                        messageDBBuilder.put("device_id", deviceId);
                        messageDBBuilder.put("user_id", userID);
                        // Each message expires 15 days after the fetch time and its form link
                        // after 30; onEvent deletes rows once expiry_datetime has passed.
                        String expDt = addDaysToTimestamp(15, fetchDatetime);
                        messageDBBuilder.put("expiry_datetime", expDt);
                        messageDBBuilder.put("fetch_datetime", fetchDatetime);
                        messageDBBuilder.put("custom_key_value_pairs", custom_key_value_pairs);
                        trackEngagement("PIO_MC_MSG_RECEIVED", messageID);
                        // Rows are inserted one at a time; if an exception stops the loop, rows
                        // already inserted stay in place.
                        MessageDatabase.getInstance(context2).insert("InboxMessage", messageDBBuilder);
                        trackEngagement("PIO_MC_MSG_SAVED_TO_SDK_CACHE", messageID);
                        ContentValues contentValues4 = new ContentValues();
                        contentValues4.put("messageID", messageID);
                        contentValues4.put("form_link", formUrl);
                        String expiredDT = addDaysToTimestamp(30, fetchDatetime);
                        contentValues4.put("expiry_datetime", expiredDT);
                        MessageDatabase.getInstance(context2).insert("FormLink", contentValues4);
                        if (!copyOnWriteArrayList.contains(messageCenterName)) {
                            copyOnWriteArrayList.add(messageCenterName);
                        }
                    }
                    // Non-empty whenever the loop finished at least one message, so an empty
                    // messages array updates the schedule but notifies nobody.
                    if (!copyOnWriteArrayList.isEmpty()) {
                        notifyListeners(copyOnWriteArrayList);
                    }
                }
            } catch (JSONException | SQLiteException e) {
                PushLog.log(2, ExceptionMessages.appendMessage(e, new StringBuilder("PIOMCM sM ")));
            }
        }
    }

    /**
     * Only the three app-open event types can start a fetch, and only while the SDK is enabled.
     */
    @Override
    public final void onEvent(PIOEvent pioEvent) {
        PushLog.log(2, "PIOMCM oET " + pioEvent);
        if (PIOConfigurationManager.INSTANCE.isSdkEnabled()) {
            CrashFileStore crashFileStore = this.preferences;
            String eventType = pioEvent.getType();
            switch (eventType) {
                case "$DeepLinkAppOpen":
                case "$ExplicitAppOpen":
                case "$PushAppOpen":
                    PushLog.log(2, "PIOMCM fM fetching messages ");
                    // Every app-open fetch targets this fixed center name.
                    String messageCenterName = "ORCL_RI_ALL";
                    PushLog.log(3, "[PIOMessageCenter] Fetch messages for MessageCenter: " + messageCenterName);
                    // Message Center must be switched on through the messageCenterEnabled flag,
                    // which defaults to off.
                    if (!crashFileStore.sharedPreferences.getBoolean("messageCenterEnabled", false)) {
                        PushLog.log(2, "PIOMCM fM Message Center feature is disabled");
                        PushLog.log(3, "[PIOMessageCenter] Fetch  MessageCenter messages failed. Error: Message Center not enabled. Call setMessageCenterEnabled to fetch the messages.");
                        return;
                    }
                    Context context2 = this.context;
                    // Expired rows in both tables are purged before deciding whether to fetch,
                    // even when the fetch is then skipped.
                    MessageDatabase.getInstance(context2).executeSql("InboxMessage", "DELETE FROM InboxMessage WHERE datetime('now') > datetime(expiry_datetime)");
                    MessageDatabase.getInstance(context2).executeSql("FormLink", "DELETE FROM FormLink WHERE datetime('now') > datetime(expiry_datetime)");
                    Object[] objArr = new Object[1];
                    Date fetchDT = getModifiedSince();
                    Date currDT = new Date();
                    objArr[0] = "PIOMCM iTFF modifiedSince: " + fetchDT + " | currentDT: " + currDT;
                    PushLog.log(2, new Object[]{p_2.a(2, objArr, "PIOMCM iTFF nextRequestTS: ").append(getNextRequestTime()).append(" | currentDT: ").append(currDT).toString()});
                    // More than 24 hours since the last successful response overrides the stored
                    // schedule: next_req_time is reset to null and a fetch happens now.
                    if (ManagerUtils.getTimeDifference(fetchDT, currDT, TimeUnit.HOURS) > 24) {
                        scheduleNextRequest((String) null);
                    } else {
                        Date nextRequestTS = getNextRequestTime();
                        // Otherwise a stored next time that is now or later skips the fetch. For
                        // example, if the last fetch was 2 hours ago and the next time is 1 hour
                        // away, no request is made.
                        if (nextRequestTS != null && Integer.valueOf(nextRequestTS.compareTo(currDT)).intValue() >= 0) {
                            PushLog.log(2, "PIOMCM fM Skipping fetch...");
                            PushLog.log(3, "[PIOMessageCenter] Not making messages fetch request. Error: Nextfetch time is not reached.");
                            return;
                        }
                    }
                    l_2 evFetch = new l_2();
                    evFetch.c("wt.ev", "PIO_MC_FETCH_REQUEST");
                    trackEvent(evFetch);
                    MessageFetcher messageFetcher = this.fetcher;
                    messageFetcher.centerName = messageCenterName;
                    // The center name is set on the shared fetcher before the task is submitted,
                    // because the task reads it when it runs.
                    messageFetcher.executor.submit(new MessageCenterFetchTask(messageFetcher));
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Handles a failed fetch: it logs and tracks the HTTP status, takes an optional status field
     * from a JSON error body as the error code, and fires the failure callback for the request
     * key.
     */
    @Override
    public final void onRetry(EngagementResult engagementResult) {
        PushLog.log(2, "PIOMCM oF Error while getting messages");
        String errmsg = engagementResult.body;
        String errCode = null;
        if (!TextUtils.isEmpty(errmsg)) {
            logLongString(errmsg);
            try {
                // Parse failures are swallowed, which leaves errCode null.
                errCode = ManagerUtils.optString("status", new JSONObject(errmsg));
            } catch (Exception e) {
            }
        }
        PushLog.log(2, "PIOMCM oF Reason: " + errCode + engagementResult.requestKey);
        l_2 evFetch = new l_2();
        evFetch.c("wt.ev", "PIO_MC_FETCH_RESPONSE");
        // Reports the HTTP status with a message count of 0.
        evFetch.c("rsys.mc.status", "" + engagementResult.statusCode);
        evFetch.c("rsys.mc.msgCount", "0");
        trackEvent(evFetch);
        PIOMCMessageError error = PIOMCMessageError.ERROR_INVALID_RESPONSE_STATUS;
        error.setErrorDescription(errCode);
        String requestKey = engagementResult.requestKey;
        HashMap<String, FetchCallback> callbacks2 = this.callbacks;
        if (callbacks2 != null && callbacks2.size() > 0) {
            // The callback is looked up by request key but not removed, so it stays in the map
            // after firing.
            FetchCallback callback = callbacks2.get(requestKey);
            if (callback != null) {
                callback.onFailure();
            }
        }
        if (!TextUtils.isEmpty(engagementResult.requestKey)) {
            PushLog.log(3, "[PIOMessageCenter] Fetch MessageCenter messages failed, Error: " + error);
        }
    }

    /**
     * Adds the common fields and forwards the event only when messageCenterTrackingEnabled is set;
     * with the flag off, which is the default, nothing is sent.
     */
    public final void trackEvent(l_2 event) {
        if (!this.preferences.sharedPreferences.getBoolean("messageCenterTrackingEnabled", false)) {
            PushLog.log(2, "PIOMCM sMCTE Message Center Events Tracking Disabled");
            return;
        }
        event.c("wt.sys", "custom");
        event.c("rsys.mc.userId", PIOUserManager.INSTANCE.getUserId());
        // The log line names the event and, if present, the message ID.
        Map moj_wt_map = event.a;
        if (moj_wt_map != null) {
            String str = "PIOMCM sMCTE";
            if (moj_wt_map.containsKey("wt.ev")) {
                str = Concat.concat("PIOMCM sMCTE Sending ", (String) moj_wt_map.get("wt.ev"));
            }
            if (moj_wt_map.containsKey("rsys.mc.messageId")) {
                str = str + " for messageId " + ((String) moj_wt_map.get("rsys.mc.messageId"));
            }
            PushLog.log(2, str);
        }
        d_2.c().i(event);
    }

    /**
     * Stores the time before which onEvent skips fetching; a null or empty value lets the next app
     * open fetch.
     */
    public final void scheduleNextRequest(String nextRequestTS) {
        PushLog.log(2, p_2.a(2, new Object[]{Concat.concat("PIOMCM sNRTS nextRequestTS: ", nextRequestTS)}, "[PIOMessageCenter] Current date : ").append(ManagerUtils.getCurrentDate("yyyy-MM-dd'T'HH:mm:ssZZZZZ")).append(" MessageCenter messages will be next fetched on date: ").append(nextRequestTS).toString());
        this.preferences.set("next_req_time", nextRequestTS);
    }

    /**
     * Sends a per-message tracking event named by the first argument; it is skipped when tracking
     * is off or messageId is empty.
     */
    public final void trackEngagement(String event, String messageId) {
        PushLog.log(2, Concat.concat("PIOMCM tMCE ", messageId));
        if (!this.preferences.sharedPreferences.getBoolean("messageCenterTrackingEnabled", false)) {
            PushLog.log(2, "PIOMCM tMCE Message Center Events Tracking Disabled");
        } else if (TextUtils.isEmpty(messageId)) {
            PushLog.log(2, "PIOMCM tMCE Invalid messageId");
            PushLog.log(3, "[PIOMessageCenter] messageId is empty, MessageCenter engagement cannot be tracked");
        } else {
            l_2 evFetch = new l_2();
            evFetch.c("wt.ev", event);
            evFetch.c("rsys.mc.messageId", messageId);
            trackEvent(evFetch);
        }
    }

    /**
     * A body that parses as a JSON object is treated as a fetch response. Any other body counts as
     * a reply to a rich-content request and only fires that request's success callback.
     */
    @Override
    public final void onComplete(EngagementResult engagementResult) {
        PushLog.log(2, "PIOMCM oS");
        PushLog.log(2, p_2.a(3, new Object[]{"[PIOMessageCenter] Fetch MessageCenter messages succeeded."}, "PIOMCM oS response: ").append(engagementResult.body).toString());
        try {
            new JSONObject(engagementResult.body);
            PushLog.log(2, "PIOMCM oS Message Inbox messages received successfully");
            PushLog.log(3, "[PIOMessageCenter] Response received for fetching messages, response: " + engagementResult.body);
            // modifiedSince is saved before the apiKey check and parsing, so even a response that
            // handleFetchResponse ignores moves the window used by the next fetch URL and the
            // 24-hour check.
            String datetime = ManagerUtils.getCurrentDate("yyyy-MM-dd'T'HH:mm:ssZZZZZ");
            this.preferences.set("modifiedSince", datetime);
            // The request key is passed as the apiKey that is compared against the configured one.
            handleFetchResponse(engagementResult.body, datetime, engagementResult.requestKey);
        } catch (JSONException e2) {
            PushLog.log(3, "[PIOMessageCenter] Fetch rich content for inbox message succeeded.");
            String requestKey = engagementResult.requestKey;
            HashMap<String, FetchCallback> callbacks2 = this.callbacks;
            if (callbacks2 != null && callbacks2.size() > 0) {
                FetchCallback callback = callbacks2.get(requestKey);
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        }
    }
}
