/*
 * Sends one Request as an HTTP POST through its own HttpHandler and delivers the outcome to an
 * optional listener. The task's priority is the request's priority. Send failures are retried by
 * calling process again until retriesLeft runs out. After that, a failure response with status -1
 * is built and passed on.
 */
package com.oracle.cx.mobilesdk;

import android.util.Log;

import androidx.compose.animation.core.c_2;

import com.oracle.cx.mobilesdk.exceptions.ORAEventSendDataException;
import com.oracle.cx.mobilesdk.exceptions.ORAEventSendException;

import net.garrobex.Request;
import net.garrobex.Response;
import net.garrobex.ResponseListener;
import net.garrobex.Task;

import java.io.IOException;

public final class ServiceRequestTask extends BaseTask implements Task<Response> {
    public final Request request;
    public final ResponseListener callback;
    public int retriesLeft;
    public final HttpHandler sender;

    public ServiceRequestTask(Request request, ResponseListener callback) {
        this.request = request;
        this.callback = callback;
        this.sender = new HttpHandler();
        // retriesLeft starts at the request's retryCount, so one request can be posted up to
        // retryCount + 1 times. For example, retryCount 2 allows three attempts.
        this.retriesLeft = request.retryCount;
    }

    @Override
    public int getPriority() {
        return this.request.priority;
    }

    @Override
    public Object compute() {
        return process();
    }

    public Response process() {
        final ResponseListener responseListener = this.callback;
        final Request sdkRequest = this.request;
        c_2.k(Log.VERBOSE, "ORATaskRequest", "processing request - " + sdkRequest);
        Response sdkResponse;
        try {
            sdkResponse = sender.executePost(sdkRequest);
            sdkResponse.requestTag = sdkRequest.tag;
            if (responseListener != null) {
                responseListener.onResponse(sdkResponse);
            }
            return sdkResponse;
        } catch (ORAEventSendException | ORAEventSendDataException | IOException e) {
            // Each failed attempt uses one retry and calls process again, and the listener hears
            // only the final outcome. A retry count of zero or less means a failure goes straight
            // to the failure response.
            if (this.retriesLeft > 0) {
                c_2.k(Log.DEBUG, "ORATaskRequest", "Retrying request - " + sdkRequest);
                retriesLeft--;
                return process();
            }
            // A statusCode of -1 cannot come from a server reply, so a listener can tell this
            // local failure apart. The exception is carried in error and its message in message.
            sdkResponse = new Response();
            sdkResponse.statusCode = -1;
            sdkResponse.message = e.getLocalizedMessage();
            sdkResponse.error = e;
            sdkResponse.requestTag = sdkRequest.tag;
            if (responseListener != null) {
                responseListener.onResponse(sdkResponse);
            }
        }
        return sdkResponse;
    }
}
