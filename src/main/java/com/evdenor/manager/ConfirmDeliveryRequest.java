/*
 * Sends a delivery confirmation for a pushed message and reports the HTTP outcome to one observer.
 * confirmDelivery derives the endpoint from the configured base URL and hands a request map to the
 * inherited sendRequest. The reply arrives in onResponse, which maps the status code to success or
 * failure and goes through notifyResult to the listener's onComplete or onRetry. When no URL can
 * be built, notifyResult is called directly with a failure.
 */
package com.evdenor.manager;

import android.text.TextUtils;

import logging.PushLog;
import text.Concat;

import app.messaging.EngagementResult;
import app.messaging.ResponseObserver;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

public final class ConfirmDeliveryRequest extends ResponseHandler {
    /**
     * Receives every outcome; while it is null, results are dropped silently.
     */
    public ResponseObserver listener;

    @Override
    public final void cancel() {
    }

    /**
     * Only 200 and 202 count as success; any other code, such as 204 or 500, takes the failure
     * path with the response body as the error text.
     */
    @Override
    public final void onResponse(EngagementResult engagementResult) {
        int i = engagementResult.statusCode;
        if (i == 200 || i == 202) {
            PushLog.log(3, "PIONMReqM oS");
            notifyResult((String) null, engagementResult.extraData, true);
            return;
        }
        PushLog.log(2, "PIONMReqM oF " + engagementResult.body);
        notifyResult(engagementResult.body, engagementResult.extraData, false);
    }

    /**
     * Wraps the error text and extra data in a new result, so the status code is not carried over
     * and the request key is always null.
     */
    public final void notifyResult(String str, String str2, boolean success) {
        ResponseObserver responseObserver = this.listener;
        if (responseObserver != null) {
            EngagementResult engagementResult = new EngagementResult();
            engagementResult.body = str;
            engagementResult.extraData = str2;
            engagementResult.requestKey = null;
            if (success) {
                responseObserver.onComplete(engagementResult);
            } else {
                responseObserver.onRetry(engagementResult);
            }
        }
    }

    /**
     * Posts the payload to a per-message receipt URL, with JSON content type and accept headers.
     */
    public final void confirmDelivery(String messageID, String payload) {
        String deliveryURL = null;
        PIOConfigurationManager pioConfigM = PIOConfigurationManager.INSTANCE;
        String requestUrl = pioConfigM.getBaseUrl();
        PushLog.log(2, Concat.concat("PIOConfM cCDU requestUrl: ", requestUrl));
        try {
            URL url = new URL(requestUrl);
            // Keeps only scheme and host, so any port, path or query in the base URL is dropped
            // before the fixed receipt path is appended.
            requestUrl = url.getProtocol() + "://" + url.getHost();
            PushLog.log(2, "PIOConfM cCDU requestUrl: " + requestUrl);
            if (!TextUtils.isEmpty(requestUrl)) {
                StringBuilder sb2 = new StringBuilder();
                sb2.append(requestUrl).append("/pushreceipt/api/").append(messageID).append("/confirmdelivery/");
                PushLog.log(2, new Object[]{"PIOConfM cIAMCU url: " + sb2.toString()});
                deliveryURL = sb2.toString();
            } else {
                PushLog.log(3, "[PIONotification] Unable to create URL for Confirm Delivery");
            }
        } catch (MalformedURLException e) {
            PushLog.log(2, "PIOConfM cCDU " + e.getMessage());
        }
        PushLog.log(2, Concat.concat("PIONMReqM gRU ", deliveryURL));
        PushLog.log(2, "[PIONotification] Confirm Delivery URL: " + deliveryURL);
        if (!TextUtils.isEmpty(deliveryURL)) {
            HashMap hashMap = new HashMap();
            hashMap.put("httpRequestUrl", deliveryURL);
            // Joins the message ID and payload with a pipe; this value comes back as the result's
            // extraData and is passed on to the observer.
            hashMap.put("httpRequestExtraData", messageID + "|" + payload);
            hashMap.put("httpRequestContentType", "application/json");
            hashMap.put("httpRequestHeaderAccept", "application/json");
            hashMap.put("httpRequestType", "POST");
            hashMap.put("payload", payload);
            sendRequest(hashMap);
            return;
        }
        // Reached when the base URL is malformed or empty; the observer gets onRetry with this
        // text as the body.
        notifyResult("Confirm Delivery not supported", null, false);
        PushLog.log(3, "[PIONotification] Unable to create URL for InApp message");
    }
}
