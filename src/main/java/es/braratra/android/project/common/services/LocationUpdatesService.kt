package es.braratra.android.project.common.services

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.location.Location
import android.os.Binder
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.IBinder
import android.os.Looper
import bc.p_2
import com.google.android.exoplayer2.i_2
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import ec.j_2
import j4.u_2
import y.s_2

/**
 * Service tracks location when requested and updates Activity via a local broadcast.
 */
class LocationUpdatesService : Service() {

    private val binder: Lazy<LocationBinder> = lazy { LocationBinder() }
    private val fusedLocationClient: Lazy<bd.a_2> = lazy {
        bd.a_2(
            this@LocationUpdatesService,
            null,
            bd.c_2.a,
            com.google.android.gms.common.api.a_2.c_2.a,
            com.google.android.gms.common.api.c_2.a_2(s_2(), Looper.getMainLooper())
        )
    }

    // Request configured field by field with 1000 ms values and priority 100.
    private val locationRequest: Lazy<LocationRequest> = lazy {
        // The last c assignment leaves c at 1000 whatever the branch did; the branch alone would
        // give 1000 / 6.0 = 166 while d is still false.
        LocationRequest().apply {
            F = true
            LocationRequest.S1(1000L)
            b = 1000L
            if (!d) {
                c = (b / 6.0).toLong()
            }
            LocationRequest.S1(1000L)
            d = true
            c = 1000L
            a = 100
        }
    }

    /**
     * Returns the [NotificationManager].
     */
    private val notificationManager: Lazy<NotificationManager> =
        lazy { getSystemService(NOTIFICATION_SERVICE) as NotificationManager }

    private val serviceHandler: Lazy<Handler> =
        lazy { Handler(HandlerThread("LocationUpdatesService").apply { start() }.looper) }

    // Broadcasts the newest location, which is the last one of the delivered list.
    private val locationCallback: bd.b_2 = object : bd.b_2() {
        override fun a(locationResult: LocationResult?) {
            // A null result sends no broadcast.
            if (locationResult != null) {
                val context: Context = this@LocationUpdatesService
                // Only the last entry of the delivered batch is broadcast.
                val newLocation: Location = locationResult.lastLocation

                val intent = Intent("location.updates.broadcast").apply {
                    putExtra("KEY_EXTRA_LOCATION", newLocation)
                }

                // Receivers must listen for the action "location.updates.broadcast" and read the
                // Location under "KEY_EXTRA_LOCATION".
                p3.a_2.a(context.applicationContext).c(intent)
            }
        }
    }

    private val requestCompleteListener = RequestCompleteListener(this)

    /**
     * Passing true also removes the service's notification.
     */
    override fun onBind(intent: Intent?): IBinder {
        // Stop being a foreground service while a client is bound.
        stopForeground(true)
        return binder.value
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    override fun onCreate() {
        super.onCreate()
        // A SecurityException here skips only the location call; the notification channel is still
        // created below.
        try {
            val client = fusedLocationClient.value
            client.d(
                0,
                p_2.a().apply {
                    a = u_2(client)
                    d = 2414
                }.a()
            )
                .c(requestCompleteListener)
        } catch (securityException: SecurityException) {
            // Without location permission nothing is requested.
        }

        // Android O requires a Notification Channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            i_2.b()
            val channel: NotificationChannel = NotificationChannelHelper.createChannel()
            // Set the Notification Channel for the Notification Manager.
            notificationManager.value.createNotificationChannel(channel)
        }
    }

    override fun onDestroy() {
        serviceHandler.value.removeCallbacksAndMessages(null)
    }

    override fun onRebind(intent: Intent?) {
        // Stop being a foreground service while a client is bound.
        stopForeground(true)
        super.onRebind(intent)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Only an intent carrying "started_from_notification" set to true stops the service; a
        // null intent or a missing extra leaves it running.
        if (intent?.getBooleanExtra("started_from_notification", false) == true) {
            try {
                // Release the location callback.
                val client = fusedLocationClient.value
                val callback = locationCallback
                val listenerType = bd.b_2::class.java.simpleName
                // Removal needs a non-null callback and a non-empty listener type name; these
                // checks enforce both before the client is called.
                if (callback == null) {
                    throw NullPointerException("Listener must not be null")
                }
                j_2.f("Listener type must not be empty", listenerType)
                client.c(bc.i_2.a_2(callback, listenerType), 0).h(androidx.compose.ui.tooling.b_2())
                stopSelf()
            } catch (unlikely: SecurityException) {
                Unit
            }
            stopSelf()
        }

        // Tells the system to not try to recreate the service after it has been killed.
        return Service.START_NOT_STICKY
    }

    /**
     * Class used for the client Binder.
     */
    inner class LocationBinder : Binder()

    companion object {
        private const val DEFAULT_FLAGS = 0
    }
}
