/*
 * Turns the network response for one batch send into a callback result or a retry. No exception
 * reports SUCCESS, ORAEventSendDataException reports FAIL with ORA_SEND_DATA_EXCEPTION, and
 * ORAEventSendException resends the same batch to the same endpoint with retries one lower. Any
 * other exception matches no branch, and the callback is not called.
 */
package com.oracle.cx.mobilesdk;

import android.util.Log;

import androidx.compose.animation.core.c_2;

import callback.DataSendCallback;
import com.oracle.cx.mobilesdk.exceptions.ORAEventSendDataException;
import com.oracle.cx.mobilesdk.exceptions.ORAEventSendException;
import config.EndpointConfig;

import net.garrobex.Response;
import net.garrobex.ResponseListener;

public final class ResponseHandler implements ResponseListener {
    public final DataSendCallback callback;
    public final EndpointConfig endpoint;
    public final EventBatch batch;
    /**
     * Attempts left, counting the current one; sendEvents reports failure once it is passed 0.
     */
    public final int retries;
    public final EventBatchSender sender;

    public ResponseHandler(int retries, EventBatch batch, EventBatchSender sender, EndpointConfig endpoint, DataSendCallback callback) {
        this.sender = sender;
        this.callback = callback;
        this.endpoint = endpoint;
        this.batch = batch;
        this.retries = retries;
    }

    @Override
    public final void onResponse(Response response) {
        c_2.k(Log.DEBUG, "ORATaskEventSender", "ORA Events Response " + response.responseCode + "  --- " + response.body);

        Exception ex = response.exception;

        if (ex == null) {
            callback.onResult(ORADataSendResults.DataSendResult.SUCCESS, null, null);
        } else if (ex instanceof ORAEventSendDataException) {
            callback.onResult(ORADataSendResults.DataSendResult.FAIL, ORADataSendResults.DataSendError.ORA_SEND_DATA_EXCEPTION, ex);
        } else if (ex instanceof ORAEventSendException) {
            // Retry the same batch with one retry less
            sender.sendEvents(endpoint, batch, retries - 1, callback);
        }
    }
}
