package es.braratra.android.project.common.services

import android.content.Intent
import android.location.Location
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

/**
 * Hands the last known location, once the request for it completes, to the same local broadcast
 * as the location updates ("location.updates.broadcast", Location under "KEY_EXTRA_LOCATION").
 */
class RequestCompleteListener(private val service: LocationUpdatesService) : OnCompleteListener<Location> {

    override fun onComplete(task: Task<Location>) {
        val location = if (task.isSuccessful) task.result else null
        if (location != null) {
            val intent = Intent("location.updates.broadcast").putExtra("KEY_EXTRA_LOCATION", location)
            LocalBroadcastManager.getInstance(service.applicationContext).sendBroadcast(intent)
        }
    }
}
