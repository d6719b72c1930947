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
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority

/**
 * Service tracks location when requested and updates Activity via a local broadcast.
 */
class LocationUpdatesService : Service() {

    private val binder: Lazy<LocationBinder> = lazy { LocationBinder() }
    private val fusedLocationClient: Lazy<FusedLocationProviderClient> = lazy {
        LocationServices.getFusedLocationProviderClient(this@LocationUpdatesService)
    }

    // High accuracy, every 1000 ms and at most every 1000 ms.
    private val locationRequest: Lazy<LocationRequest> = lazy {
        LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 1000L)
            .setWaitForAccurateLocation(true)
            .setMinUpdateIntervalMillis(1000L)
            .build()
    }

    /**
     * Returns the [NotificationManager].
     */
    private val notificationManager: Lazy<NotificationManager> =
        lazy { getSystemService(NOTIFICATION_SERVICE) as NotificationManager }

    private val serviceHandler: Lazy<Handler> =
        lazy { Handler(HandlerThread("LocationUpdatesService").apply { start() }.looper) }

    // Broadcasts the newest location, which is the last one of the delivered list.
    private val locationCallback: LocationCallback = object : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult) {
            // An empty result sends no broadcast.
            val newLocation: Location? = locationResult.lastLocation
            if (newLocation != null) {
                val context: Context = this@LocationUpdatesService
                // Only the last entry of the delivered batch is broadcast.

                val intent = Intent("location.updates.broadcast").apply {
                    putExtra("KEY_EXTRA_LOCATION", newLocation)
                }

                // Receivers must listen for the action "location.updates.broadcast" and read the
                // Location under "KEY_EXTRA_LOCATION".
                LocalBroadcastManager.getInstance(context.applicationContext).sendBroadcast(intent)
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
            fusedLocationClient.value.lastLocation.addOnCompleteListener(requestCompleteListener)
        } catch (securityException: SecurityException) {
            // Without location permission nothing is requested.
        }

        // Android O requires a Notification Channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel: NotificationChannel = NotificationChannelHelper.createChannel()
            // Set the Notification Channel for the Notification Manager.
            notificationManager.value.createNotificationChannel(channel)
        }
    }

    override fun onDestroy() {
        if (serviceHandler.isInitialized()) {
            serviceHandler.value.removeCallbacksAndMessages(null)
            serviceHandler.value.looper.quit()
        }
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
                fusedLocationClient.value.removeLocationUpdates(locationCallback)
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
