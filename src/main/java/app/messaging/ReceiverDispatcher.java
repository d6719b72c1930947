/*
 * Fans each EngagementResult out to every registered StringResultListener and logs each call.
 * Codes 200 and 202 go to onSuccess and any other code goes to onError, both with the body. The
 * listener list is created in c after the superclass setup; before c runs, results are dropped.
 */
package app.messaging;

import android.content.Context;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import logging.PushLog;

import com.evdenor.manager.r_2;

public final class ReceiverDispatcher extends r_2 {
    public static ReceiverDispatcher instance;
    public CopyOnWriteArrayList<StringResultListener> listeners;

    @Override
    public final void a() {
    }

    @Override
    public final void b(EngagementResult engagementResult) {
        CopyOnWriteArrayList<StringResultListener> registered = this.listeners;
        if (registered != null) {
            Iterator<StringResultListener> it = registered.iterator();
            while (it.hasNext()) {
                StringResultListener next = it.next();
                int i = engagementResult.responseCode;
                // Checked per listener. For example, 202 gives onSuccess while 204 or 500 gives
                // onError.
                if (i == 200 || i == 202) {
                    PushLog.log(3, "PIOCRReqM oS " + engagementResult.body);
                    next.onSuccess(engagementResult.body);
                } else {
                    PushLog.log(5, "PIOCRReqM oF " + engagementResult.body);
                    next.onError(engagementResult.body);
                }
            }
        }
    }

    @Override
    public final void c(Context context) {
        super.c(context);
        // Created only once, so calling c again keeps the listeners already registered.
        if (this.listeners == null) {
            this.listeners = new CopyOnWriteArrayList<>();
        }
    }
}
