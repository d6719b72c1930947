/*
 * Takes fused-location broadcasts, turns each fix into a LocationDbo row for the current run, and
 * saves the batch from a coroutine on Dispatchers.Default, off the thread onReceive runs on. The
 * session supplies the status code and auto-stop flag stamped on every row of a batch. Before
 * saving, the coroutine checks the stored sport activity. After saving, it reads the stored
 * locations once and walks consecutive pairs of them. Exceptions are logged at two levels, inside
 * and outside the coroutine.
 */
package es.braratra.android.project.common.broadcastreceiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.location.Location
import session.SessionHolder
import com.google.android.gms.location.LocationResult
import es.braratra.android.project.data.local.AppRoomDatabase
import es.braratra.android.project.data.local.locations.toRunningLocations
import es.braratra.android.project.data.local.sportActivities.SportTrackMapper
import es.braratra.android.project.data.model.appconfig.SportTrackStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import logging.Logger
import tracking.location.LocationDbo

class LocationUpdatesBroadcastReceiver : BroadcastReceiver() {
    companion object {
        /**
         * Start index for the pair walk over stored locations.
         */
        private const val INITIAL_INDEX = 0
    }

    override fun onReceive(
        context: Context,
        intent: Intent
    ) {
        // Exceptions from opening the database or reading the intent are logged rather than
        // escaping onReceive.
        try {
            // Any broadcast without exactly this action string is ignored.
            if (intent.action == "com.google.android.gms.location.sample.locationupdatesbackgroundkotlin.action.PROCESS_UPDATES") {
                val dao = AppRoomDatabase.getInstance(context).locationDao()
                val sportTrackDao = AppRoomDatabase.getInstance(context).sportActivityDao()
                // A null result, when the intent carries no location data, skips all further work.
                val result: LocationResult? = LocationResult.extractResult(intent)
                if (result != null) {
                    val sessionDataSource = SessionHolder.session
                    // Each point is stored for the current run (-999999) with the run's status.
                    val list = result.locations.map<Location, LocationDbo> { location ->
                            LocationDbo(
                                0L,
                                -999999L,
                                location.latitude,
                                location.longitude,
                                sessionDataSource.getSportTrackStatus().code,
                                location.time,
                                sessionDataSource.isRunningAutoStop(),
                                location.altitude
                            )
                        }
                    // An empty batch launches no coroutine.
                    if(list.isNotEmpty()) {
                        val scope = CoroutineScope(Dispatchers.Default)
                        scope.launch {
                            // This inner catch is needed because the outer try has already
                            // finished by the time the coroutine body runs.
                            try {
                            // Locations are only stored while the saved sport activity keeps the placeholder id.
                            if (SportTrackMapper.toSportTrackBo(
                                    sportTrackDao.getSportActivityWithRelations(-999999L)
                                ).id.toLong() != -999999L
                            ) {
                                // Any other id drops the whole batch unsaved.
                                return@launch
                            }
                            list.forEach { dao.saveLocation(it) }
                            // One look at the stored locations, this batch included (the running
                            // screen computes the distance from them).
                            dao.observeLocations().first().let { locations ->
                                val newLocations = locations.toRunningLocations()
                                // The range stops at size-2 so that i+1 stays in bounds. With
                                // three locations it visits pairs (0,1) and (1,2), and with zero
                                // or one location the range is empty.
                                for (i in INITIAL_INDEX..newLocations.size-2) {
                                    val firstPosition = newLocations[i]
                                    val secondPosition = newLocations[i + 1]
                                    // A pair whose second point is Resumed is left out, as is any
                                    // pair whose first point is not Active.
                                    if (firstPosition.status == SportTrackStatus.Active && secondPosition.status != SportTrackStatus.Resumed) {
                                        val location1 = Location("").apply {
                                            latitude = firstPosition.lat
                                            longitude = firstPosition.long
                                        }
                                        val location2 = Location("").apply {
                                            latitude = secondPosition.lat
                                            longitude = secondPosition.long
                                        }
                                        // distanceTo measures the distance in metres between the
                                        // two coordinates.
                                        location1.distanceTo(location2)
                                    }
                                }
                            }
                            } catch (ex: Exception) {
                                Logger.e(ex)
                            }
                        }
                    }
                }
            }
        } catch (ex: Exception) {
            Logger.e(ex)
        }
    }
}
