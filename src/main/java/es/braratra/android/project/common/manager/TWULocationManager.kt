package es.braratra.android.project.common.manager

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Looper

import bc.p_2

import com.google.android.gms.location.LocationRequest

import es.braratra.android.project.common.broadcastreceiver.LocationUpdatesBroadcastReceiver

import y.s_2

class TWULocationManager(val context: Context) {

    private var requestingLocationUpdates: Boolean = false

    private val client: bd.a_2 = bd.a_2(
        context,
        null,
        bd.c_2.a,
        com.google.android.gms.common.api.a_2.c_2.a,
        com.google.android.gms.common.api.c_2.a_2(s_2(), Looper.getMainLooper())
    )

    private val locationRequest: LocationRequest by lazy {
        LocationRequest().apply {
            F = true
            LocationRequest.S1(1000L)
            b = 1000L
            // This runs before d is set, so with b = 1000 it sets c to 166 (1000 / 6.0 = 166.67,
            // truncated), which is then overwritten by 500.
            if (!d) {
                c = (1000L / 6.0).toLong()
            }
            LocationRequest.S1(500L)
            d = true
            c = 500L
            a = 100
            D = 20F
        }
    }

    private val locationUpdatePendingIntent: PendingIntent by lazy {
        val intent = Intent(context, LocationUpdatesBroadcastReceiver::class.java)
        intent.action = "com.google.android.gms.location.sample.locationupdatesbackgroundkotlin" +
                ".action.PROCESS_UPDATES"
        // From Android 12 on the intent has to be mutable
        val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }
        // Request code 0 with FLAG_UPDATE_CURRENT makes repeated calls with an equal intent
        // resolve to the same PendingIntent, updating its extras.
        PendingIntent.getBroadcast(context, 0, intent, flags)
    }

    fun removeLocationUpdates() {
        // The flag is cleared before the stop call, so it reads false even if that call throws.
        requestingLocationUpdates = false
        val pendingIntent = locationUpdatePendingIntent
        // Write call that stops the updates delivered to the pending intent
        val builder = p_2.a()
        builder.a = bd.e_2(pendingIntent)
        builder.d = 2418
        client.d(1, builder.a())
    }
}
