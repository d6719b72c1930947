package com.oracle.cx.mobilesdk;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.BatteryManager;
import android.util.Log;

import config.ConfigSetting;

import java.util.Observable;
import java.util.Observer;

/**
 Determines whether or not network requests are allowed (i.e., if the battery level is sufficient and,
 when required, on WiFi) and throttles battery checks so we only make system calls over the configured interval.
 */
public final class HealthStatus {
    public final Context context;
    /**
     * Both fields are volatile because the config observer writes them without holding the lock
     * that isNetworkAllowed holds.
     */
    public volatile long lastCheckMillis;
    public volatile boolean cachedCharging;

    public HealthStatus(Context context, final ORACoreConfig configStore) {
        this.context = context;
        configStore.addObserver(new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                ConfigSetting key = (ConfigSetting) arg;
                if (key == ORABaseConfigSettings.BATTERY_MIN_CHG_PERCENT) {
                    // Re-checks the battery at once and restarts the throttle window, so
                    // isNetworkAllowed applies the new threshold without waiting.
                    HealthStatus.this.cachedCharging = HealthStatus.this.isBatterySufficient();
                    // reset the battery check time since we have a new threshold
                    HealthStatus.this.lastCheckMillis = System.currentTimeMillis();
                }

            }
        });
    }

    public final boolean isBatterySufficient() {
        boolean batteryOK = false;

        IntentFilter batteryFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // Registering a null receiver for the sticky ACTION_BATTERY_CHANGED returns the last
        // battery intent without leaving a receiver registered.
        Intent batteryStatus = context.registerReceiver(null, batteryFilter);

        if (batteryStatus == null) {
            return false;
        }

        int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);

        // A level of 0 is treated like the missing-value default of -1: the level is reported as
        // unknown and the battery as insufficient.
        if (level <= 0) {
            androidx.compose.animation.core.c_2.e("ORAHealthStatus", "Unable to determine battery level.");
            return false;
        }

        int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

        // For example, level 45 on scale 100 gives 45.0, and level 180 on scale 200 gives 90.0.
        double percentage = ((double)level / (double) scale) * 100;

        androidx.compose.animation.core.c_2.k(Log.DEBUG, "ORAHealthStatus", "Battery level: " + percentage);

        if (percentage >= ORABaseConfigSettings.BATTERY_MIN_CHG_PERCENT.getInt()) {
            batteryOK = true;
        }

        return batteryOK;
    }

    /**
     * lastCheckMillis starts at 0, so the first call always reads the battery.
     */
    public final synchronized boolean isNetworkAllowed() {

        // Refresh the cached battery state once the check interval has passed
        if ((System.currentTimeMillis() - lastCheckMillis)
                >= ORABaseConfigSettings.BATTERY_CHECK_MILLIS.getInt()) {
            lastCheckMillis = System.currentTimeMillis();
            cachedCharging = isBatterySufficient();
        }

        if (cachedCharging) {
            ConnectivityManager connectionManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            // Is there an active network connection?
            Network network = connectionManager.getActiveNetwork();
            // Without an active network, sending is not allowed.
            if (network != null) {
                // send over WiFi only? If so, only allow sending over a WiFi transport
                if (!ORABaseConfigSettings.ONLY_SEND_OVER_WIFI.getBoolean()
                        || connectionManager.getNetworkCapabilities(network).hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    return true;
                }
            }
        }

        return false;
    }
}
