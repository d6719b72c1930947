package com.evdenor.manager;

import android.app.Service;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;

import logging.PushLog;

/**
 * Opens the link an in-app message or push carries (the intent's data) in this app, as a deep
 * link, then stops.
 */
public class EvdeNorUrlHandlerService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Uri data = intent != null ? intent.getData() : null;
        if (data != null) {
            Intent open = new Intent(Intent.ACTION_VIEW, data)
                    .setPackage(getPackageName())
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                startActivity(open);
            } catch (ActivityNotFoundException e) {
                PushLog.log(5, "PIOUHS no activity for " + data);
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
