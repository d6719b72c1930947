/*
 * Receives a broadcast and hands its intent to a new k_2 built from the application context, then
 * sets RESULT_OK when the broadcast is ordered.
 */
package app.messaging;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evdenor.manager.k_2;

public final class IntentReceiver extends BroadcastReceiver {
    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        new k_2(context.getApplicationContext()).execute(intent);
        // A result code only has meaning for an ordered broadcast, so it is set just in that case.
        if (isOrderedBroadcast()) {
            // RESULT_OK
            setResult(-1, null, null);
        }
    }
}
