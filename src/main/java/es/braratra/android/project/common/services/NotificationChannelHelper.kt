/*
 * Builds the low-importance channel, keyed by CHANNEL_ID, for the location updates service's
 * notifications.
 */
package es.braratra.android.project.common.services

import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import androidx.annotation.RequiresApi

/** The notification channel of the location updates service. */
object NotificationChannelHelper {

    const val CHANNEL_ID = "location_updates_channel"

    /**
     * NotificationChannel exists only from API 26, so callers must check the version first.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    fun createChannel(): NotificationChannel =
        NotificationChannel(CHANNEL_ID, "Location updates", NotificationManager.IMPORTANCE_LOW)
}
