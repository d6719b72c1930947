/*
 * Sends register and unregister requests through the inherited sendRequest and retries the failed
 * ones. register fills in URL, method and content type, keeps a copy of the parameters in
 * pendingParams and resets the retry counter. onResponse either schedules a RetryRequestTask built
 * with this handler, or ends the request through complete, which clears pendingParams and notifies
 * listener. retryPending resends the saved copy while it is non-empty.
 */
package com.evdenor.manager;

import android.content.Context;
import android.util.Log;

import logging.PushLog;

import app.messaging.EngagementResult;
import app.messaging.ResponseObserver;
import app.messaging.RetryRequestTask;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class RegistrationHandler extends ResponseHandler {

    public static RegistrationHandler instance;

    /**
     * Counts retries for the current request; register resets it to 0 and onResponse increments it
     * before computing each delay.
     */
    public AtomicInteger retryCount = new AtomicInteger();

    public HashMap pendingParams;

    public ResponseObserver listener;

    @Override
    public final void onResponse(EngagementResult rawResponse) {

        // Only 200 and 202 count as success; every other code, including the -1 produced when
        // offline, enters the failure branch.
        if (rawResponse.statusCode != HttpURLConnection.HTTP_OK
                && rawResponse.statusCode != HttpURLConnection.HTTP_ACCEPTED) {
            PushLog.log(Log.VERBOSE, "PIORegReqM oF " + rawResponse.message);
            boolean shouldRetry = false;

            // Retryable statuses, rate limiting (429) and missing connectivity (-1) are retried up to 10 times
            if (ManagerUtils.isRetryableStatus(rawResponse.statusCode)
                    || rawResponse.statusCode == 429
                    || rawResponse.statusCode == -1) {
                // Example: the first failure with count 0 gets incrementAndGet() = 1 and waits
                // getRetryDelay(1) ms; after the tenth retry the count is 10, so the next failure
                // is completed as unsuccessful.
                if (retryCount.get() < 10) {
                    shouldRetry = true;
                    long delay = ManagerUtils.getRetryDelay(retryCount.incrementAndGet());
                    PushLog.log(Log.VERBOSE, "PIORegReqM retrying in " + delay + "ms");
                    ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
                    scheduler.schedule(new RetryRequestTask(this),
                            delay, TimeUnit.MILLISECONDS);
                    // By the default ScheduledThreadPoolExecutor policy, a task already scheduled
                    // still runs after shutdown, and the thread can end once it has.
                    scheduler.shutdown();
                } else {
                    PushLog.log(Log.VERBOSE, "PIORegReqM request failed repeatedly, request aborted.");
                }
            }

            // Non-retryable codes and exhausted retries both end here and reach the listener
            // through onRetry.
            if (!shouldRetry) {
                complete(false, rawResponse);
            }
        } else {
            PushLog.log(Log.VERBOSE, "PIORegReqM oS " + rawResponse.message);
            complete(true, rawResponse);
        }
    }

    @Override
    public final void initialize(Context context) {
        super.initialize(context);
    }

    public final void complete(boolean isSuccess, EngagementResult result) {
        // Clearing pendingParams makes a later retryPending do nothing until register stores new
        // parameters.
        pendingParams.clear();
        if (listener != null) {
            if (isSuccess) {
                listener.onComplete(result);
            } else {
                listener.onRetry(result);
            }
        }
    }

    @Override
    public final void retryPending() {
        if (pendingParams != null && !pendingParams.isEmpty()) {
            sendRequest(pendingParams);
        }
    }

    public final void register(Map<String, String> params) {

        // params must be a HashMap with a registration_type entry. The match ignores case, and any
        // value other than "registration" selects the unregister URL.
        HashMap<String, String> requestParams = (HashMap) params;

        boolean isRegisterationRequest = requestParams.get("registration_type")
                .equalsIgnoreCase("registration");

        requestParams.put("httpRequestUrl", isRegisterationRequest
                ? PIOConfigurationManager.INSTANCE
                .getRequestUrl(EvdeNorHttpRequestType.TYPE_REGISTER)
                : PIOConfigurationManager.INSTANCE
                .getRequestUrl(EvdeNorHttpRequestType.TYPE_UNREGISTER));

        requestParams.put("httpRequestType", "POST");
        requestParams.put("httpRequestContentType", "application/x-www-form-urlencoded");

        if (pendingParams != null) {
            pendingParams.clear();
        }

        // requestParams is the same object as params, so this copy already holds the URL, method
        // and content type added above, and a retry resends a complete request.
        HashMap map = new HashMap(params);
        pendingParams = map;
        retryCount.set(0);

        sendRequest(requestParams);
    }
}
