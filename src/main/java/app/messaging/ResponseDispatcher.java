/*
 * Lazily created singleton that fans each EngagementResult out to its StringResultListeners. Codes
 * 200 and 202 go to onSuccess and anything else goes to onError, without logging. The listener
 * list is not created here, so until it is assigned, b drops results and readers of the list must
 * handle null, as DeepLinkHandler does.
 */
package app.messaging;

import android.content.Context;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import com.evdenor.manager.r_2;

public final class ResponseDispatcher extends r_2 {
    public static ResponseDispatcher instance;
    public CopyOnWriteArrayList<StringResultListener> listeners;

    /**
     * The first call creates and initialises the instance with this context; later calls return it
     * and ignore their argument.
     */
    public static ResponseDispatcher getInstance(Context context) {
        if (instance == null) {
            ResponseDispatcher responseDispatcher = new ResponseDispatcher();
            responseDispatcher.c(context);
            instance = responseDispatcher;
        }
        return instance;
    }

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
                if (i == 202 || i == 200) {
                    next.onSuccess(engagementResult.body);
                } else {
                    next.onError(engagementResult.body);
                }
            }
        }
    }
}
