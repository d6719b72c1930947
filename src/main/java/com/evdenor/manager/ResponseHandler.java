/*
 * Validates request parameter maps, turns them into Request objects and queues them for sending.
 * Any outcome that never reaches the network is fed back into the subclass's onResponse.
 * sendRequest checks connectivity, then the required keys, then prepares the map, builds the
 * Request and submits it with a ResponseForwarder wrapping this handler. initialize must run
 * first, because the connectivity check uses the context it stores; it also registers the handler
 * with PIOConnectionManager.
 */
package com.evdenor.manager;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import logging.PushLog;

import com.oracle.cx.mobilesdk.b0_2;
import com.oracle.cx.mobilesdk.o_2;
import com.oracle.cx.mobilesdk.exceptions.ORAInvalidRequestException;

import app.messaging.ConnectivityListener;
import app.messaging.EngagementResult;
import app.messaging.ResponseCallback;
import app.messaging.ResponseForwarder;

import net.garrobex.Request;

import java.util.HashMap;
import java.util.concurrent.Callable;

public abstract class ResponseHandler implements ResponseCallback, ConnectivityListener {

    /**
     * The context.
     */
    public Context context;

    /**
     * Sends the given request.
     */
    public final synchronized void sendRequest(HashMap params) {
        // Perform network connectivity check to decide call is to be placed or not.
        if (ManagerUtils.isNetworkAvailable(context)) {

            if (params == null) {
                PushLog.log(Log.VERBOSE, "PIOReqM request params unavailable");
                reportFailure("Request params unavailable");
                return;
            }

            // A missing key ends the call with a log entry and a failure result through onResponse.
            if (!params.containsKey("httpRequestType")) {
                PushLog.log(Log.VERBOSE, "PIOReqM request type unavailable");
                reportFailure("Request type unavailable");
                return;
            }

            if (!params.containsKey("httpRequestUrl")) {
                PushLog.log(Log.VERBOSE, "PIOReqM request url unavailable");
                reportFailure("Request url unavailable");
                return;
            }

            PushLog.log(Log.VERBOSE, "PIOReqM s Request now in progress");

            // ManagerUtils receives the caller's map itself, not a copy.
            ManagerUtils.prepareRequestParams(params);

            final Request request = buildRequest(params);
            // A null Request is also reported through onResponse as a failure result.
            if (request != null) {
                final o_2 httpManager = o_2.a();
                // The forwarder is built with this handler, which ties the queued request's result
                // back to this instance.
                final ResponseForwarder responseForwarder = new ResponseForwarder(this);
                httpManager.a.submit((Callable) new b0_2(request, responseForwarder));
                Log.v("ORAHTTPManager", "request added to the queue.");
            } else {
                reportFailure("Request could not be built");
            }
        } else {
            // Offline is reported with status -1 instead of through reportFailure, so a subclass
            // can tell it apart; RegistrationHandler retries it.
            EngagementResult result = new EngagementResult();
            result.message = "No internet connection available";
            result.statusCode = -1;
            onResponse(result);
        }
    }

    /**
     * Uses the given param map to construct a <code>Request</code> object.
     *
     * @return The <code>Request</code>
     */
    public static Request buildRequest(HashMap params) {

        Request request = null;

        String httpRequestUrl = (String) params.get("httpRequestUrl");

        // A missing or empty URL returns null before any Request is created.
        if (!TextUtils.isEmpty(httpRequestUrl)) {

            try {
                // The constructor can reject the URL by throwing; that is logged and turned into a
                // null result.
                request = new Request(httpRequestUrl);
            } catch (final ORAInvalidRequestException oraInvalidRequestException) {
                PushLog.log(Log.VERBOSE, "PIOReqM oRFRP " + oraInvalidRequestException.getMessage());
                return null;
            }

            String httpRequestType = (String) params.get("httpRequestType");
            if (!TextUtils.isEmpty(httpRequestType)) {
                // Method names compare without case: "get" gives requestType 1 and "Post" gives 2,
                // while anything else, such as "PUT", makes the whole build return null.
                if (httpRequestType.equalsIgnoreCase("GET")) {
                    request.requestType = 1;
                } else if (httpRequestType.equalsIgnoreCase("POST")) {
                    request.requestType = 2;
                } else {
                    PushLog.log(Log.VERBOSE,
                            "PIOReqM oRFRP Unknown request type: " + httpRequestType);
                    return null;
                }
            } else {
                PushLog.log(Log.VERBOSE, "PIOReqM oRFRP Request type missing");
                return null;
            }

            // Payload and the optional headers are applied only when non-empty, so an empty string
            // acts like a missing key.
            String payload = (String) params.get("payload");
            if (!TextUtils.isEmpty(payload)) {
                request.payload = payload;
            }

            String httpRequestContentType = (String) params.get("httpRequestContentType");
            if (!TextUtils.isEmpty(httpRequestContentType)) {
                request.addHeader("Content-Type", httpRequestContentType);
            }

            String httpRequestHeaderAccept = (String) params.get("httpRequestHeaderAccept");
            if (!TextUtils.isEmpty(httpRequestHeaderAccept)) {
                request.addHeader("Accept", httpRequestHeaderAccept);
            }

            String userAgent = (String) params.get("httpUserAgent");
            if (!TextUtils.isEmpty(userAgent)) {
                request.addHeader("User-Agent", userAgent);
            }

            String tag = (String) params.get("httpRequestExtraData");
            if (!TextUtils.isEmpty(tag)) {
                request.tag = tag;
            }

            // Every built request gets priority 2 whatever the params hold.
            request.priority = 2;

        } else {
            PushLog.log(Log.VERBOSE, "PIOReqM oRFRP Request url missing");
            return null;
        }

        return request;
    }

    /**
     * Only the message is set here; unlike the offline case, no status code is assigned.
     */
    private void reportFailure(String message) {
        EngagementResult result = new EngagementResult();
        result.message = message;
        onResponse(result);
    }

    public void initialize(Context context) {
        // Only the first call stores the context and registers with PIOConnectionManager; later
        // calls, even with another context, change nothing, so the listener is registered once.
        if (this.context == null) {
            this.context = context;
            PIOConnectionManager pioConnectionManager = PIOConnectionManager.INSTANCE;
            pioConnectionManager.init(context);
            pioConnectionManager.registerListener(this);
        }
    }
}
