/*
 * Turns an EngagementResult into a StringResultListener call. Only code 200 goes to onSuccess;
 * every other code, including 202, goes to onError with the body. With no listener set, the result
 * is dropped.
 */
package app.messaging;

import com.evdenor.manager.r_2;

public final class ForwardingCallback extends r_2 {
    public StringResultListener listener;

    @Override
    public final void a() {
    }

    @Override
    public final void b(EngagementResult engagementResult) {
        if (engagementResult.responseCode == 200) {
            String str = engagementResult.body;
            StringResultListener successListener = this.listener;
            if (successListener != null) {
                successListener.onSuccess(str);
                return;
            }
            return;
        }
        String failureBody = engagementResult.body;
        StringResultListener errorListener = this.listener;
        if (errorListener != null) {
            errorListener.onError(failureBody);
        }
    }
}
