/*
 * Receives the HTTP reply carrying an in-app message's HTML content and turns it into a displayed
 * message. onResponse treats status 200 or 202 as success and hands the body to
 * handleFormLinkResult, which needs formLinkListener set to an InAppMessageManager. That method
 * reads the action details stored under the event type in the manager's preferences and builds an
 * InAppEvent from them, with the HTML embedded in its action URI. It then deletes the stored
 * details and shows the event when the URI can be opened.
 */
package com.evdenor.manager;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import logging.PushLog;

import errors.ExceptionMessages;

import inapp.InAppEvent;

import app.messaging.CrashFileStore;
import app.messaging.EngagementResult;
import app.messaging.FetchCallback;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

public final class FormLinkResponseHandler extends HttpRequestSender {

    private static final String LOG_TAG = "PIOFCRM";
    /**
     * Must be an InAppMessageManager when set, because handleFormLinkResult casts it; while it is
     * null, every response is ignored.
     */
    public FetchCallback formLinkListener;

    // Pass Formlink response to respective Listener to process further
    @Override
    public final void onResponse(EngagementResult result) {
        PushLog.log(3, LOG_TAG + " oR FormLink response ::" + result.response);

        String eventType = result.tag;
        // Any other status, such as 404, counts as a failure, and the body is not passed on.
        if (result.statusCode == 200 || result.statusCode == 202) {
            PushLog.log(3, "PIOIAMReqM oS IAM Received Successfully");
            handleFormLinkResult(result.response, eventType, true);
        } else {
            PushLog.log(2, "PIOIAMReqM oF " + result.response);
            handleFormLinkResult(null, eventType, false);
        }
    }

    /**
     * Cancellation is ignored, and no listener is told about it.
     */
    @Override
    public final void onCancel() {
    }

    // Process formlink response and display In-App message
    public final void handleFormLinkResult(String result, String eventType, boolean isSuccess) {

        FetchCallback listener = formLinkListener;
        if (listener != null) {

            if (isSuccess) {
                InAppMessageManager messageManager = (InAppMessageManager) listener;
                PushLog.log(2, "PIOIAMM oS FormlinkResp ::" + result + "EventType ::" + eventType);
                PushLog.log(3, "[PIOInApp] Response received for fetching HTML content for InApp message. Response: " + result);

                InAppEvent event = new InAppEvent();
                if (eventType != null) {
                    CrashFileStore prefs = messageManager.preferences;
                    Set<String> actionDetails = prefs.sharedPreferences.getStringSet(eventType, null);
                    // When no details are stored for this event type nothing happens, not even
                    // removal or tracking.
                    if (actionDetails != null && actionDetails.size() > 0) {
                        ArrayList<String> detailList = new ArrayList<>(actionDetails);
                        if (detailList.size() > 0) {
                            Iterator<String> iterator = detailList.iterator();
                            while (iterator.hasNext()) {
                                String detail = iterator.next();
                                PushLog.log(2, "PIOIAMM oS eventActionDetail: " + detail);
                                // Each stored entry is a marker followed by its value; replace
                                // strips every occurrence of the marker, not only the leading one.
                                if (detail.startsWith("_startts")) {
                                    event.startTimestamp = detail.replace("_startts", "");
                                    continue;
                                }
                                if (detail.startsWith("_endts")) {
                                    event.endTimestamp = detail.replace("_endts", "");
                                    continue;
                                }
                                if (detail.startsWith("_actionuri")) {
                                    // Replace the url part of the action uri with the received HTML
                                    String actionUri = detail.replace("_actionuri", "");
                                    String uriPrefix = actionUri.substring(0, actionUri.indexOf("url"));
                                    try {
                                        uriPrefix = uriPrefix + "html=" + URLEncoder.encode(result, "UTF-8");
                                    } catch (Exception e) {
                                        PushLog.log(2, ExceptionMessages.appendMessage(e, new StringBuilder("PIOIAMM oS Exception: ")));
                                    }
                                    PushLog.log(2, "PIOIAMM oS action uri: " + uriPrefix);
                                    event.actionUri = uriPrefix;
                                }
                            }
                        }
                        // Removing the details means a later response for the same event type
                        // finds nothing to show.
                        prefs.remove(eventType);
                        event.eventType = eventType;
                        PushLog.log(2, "PIOIAMM sE");

                        Context context = messageManager.context;
                        InAppDisplayManager displayManager = InAppDisplayManager.getInstance(context);
                        String actionUri = event.actionUri;
                        // The message is displayed only when the URI is non-empty and
                        // ManagerUtils.canOpenUri accepts it; prepare may return null, which skips
                        // the display.
                        if (!TextUtils.isEmpty(actionUri) && ManagerUtils.canOpenUri(Uri.parse(actionUri), context)) {
                            InAppEvent preparedEvent = displayManager.prepare(event);
                            if (preparedEvent != null) {
                                displayManager.display(preparedEvent);
                            }
                        }

                        // Explicit app opens are tracked only while the lifecycle manager reports
                        // the app as OPEN; tracking errors are passed to the tracker's
                        // handleError.
                        if (event.eventType.equals("$ExplicitAppOpen")
                                && PIOAppLifecycleManager.instance.getAppStatus().equals(PIOAppLifecycleManager.AppStatus.OPEN)) {
                            PushLog.log(2, "PIOIAMM tIAM Tracking IAM: " + event.eventType + ", " + event.actionUri);
                            InAppEventTracker tracker = InAppEventTracker.getInstance(context);
                            try {
                                tracker.track("$ExplicitAppOpen");
                            } catch (Exception e) {
                                tracker.handleError(e);
                            }
                        }
                    }
                }
            } else {
                PushLog.log(3, "Error occurred while fetching formlink for eventType :: " + eventType + ": Error reason :: " + result);
                PushLog.log(3, "[PIOInApp] Fetch HTML content for InApp message failed. Error: " + result);
            }
        }
    }
}
