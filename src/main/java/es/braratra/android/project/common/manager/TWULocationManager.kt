/*
 * Wraps a fused location client with a lazily built high-accuracy request and a broadcast
 * PendingIntent that targets LocationUpdatesBroadcastReceiver. Stopping updates clears the flag
 * and unregisters through that same PendingIntent instance.
 */
package es.braratra.android.project.common.manager

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority

import es.braratra.android.project.common.broadcastreceiver.LocationUpdatesBroadcastReceiver

class TWULocationManager(val context: Context) {

    /**
     * Nothing in this class sets it to true; only removeLocationUpdates resets it.
     */
    var isRequestingLocationUpdates: Boolean = false

    val fusedLocationClient: FusedLocationProviderClient =
        LocationServices.getFusedLocationProviderClient(context)

    // High accuracy every second, at most every 500 ms, and only after 20 m of movement.
    val locationRequest: LocationRequest by lazy {
        LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 1000L)
            .setWaitForAccurateLocation(true)
            .setMinUpdateIntervalMillis(500L)
            .setMinUpdateDistanceMeters(20F)
            .build()
    }

    /**
     * Lazy, so every access returns one instance and removal refers to the same intent as any
     * registration made with it.
     */
    val pendingIntent: PendingIntent by lazy {
        val intent = Intent(context, LocationUpdatesBroadcastReceiver::class.java)
        intent.action = "com.google.android.gms.location.sample.locationupdatesbackgroundkotlin" +
                ".action.PROCESS_UPDATES"
        // From Android 12 on the intent has to be mutable
        val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }
        // Request code 0 with FLAG_UPDATE_CURRENT makes repeated calls reuse a matching
        // PendingIntent and update its extras.
        PendingIntent.getBroadcast(context, 0, intent, flags)
    }

    fun removeLocationUpdates() {
        isRequestingLocationUpdates = false
        // Stops the updates delivered to the pending intent
        fusedLocationClient.removeLocationUpdates(pendingIntent)
    }
}
