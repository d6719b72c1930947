/*
 * Logs each received broadcast intent through ManagerUtils.dumpIntent, then hands control to
 * PIOConnectionManager.handleBroadcast.
 */
package com.evdenor.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import logging.PushLog;

public final class IntentDumpReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        PushLog.log(2, "PIOCR oR Dumping Intent...");
        ManagerUtils.dumpIntent(intent);
        PIOConnectionManager.INSTANCE.handleBroadcast();
    }
}
