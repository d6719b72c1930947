/*
 * Converts between stored LocationDbo rows and RunningLocationBo values. Reading maps each row to
 * one value in the same order, and writing builds a row with id 0 for a given run.
 */
package es.braratra.android.project.data.local.locations

import es.braratra.android.project.data.model.appconfig.SportTrackStatus
import es.braratra.android.project.data.model.running.RunningLocationBo
import tracking.location.LocationDbo

/**
 * An empty list gives an empty list. Coordinates, time, flag and altitude are copied unchanged.
 */
fun List<LocationDbo>.toRunningLocations() = map {
    RunningLocationBo(
        lat = it.latitude,
        long = it.longitude,
        status = when (it.status) {
            // Only the ints 1 to 5 have a state, and any other value, such as 0 or 6, reads back
            // as Unknown. A status written by toLocationEntity with a code outside 1 to 5
            // therefore comes back as Unknown.
            1 -> SportTrackStatus.UserPaused
            2 -> SportTrackStatus.Active
            3 -> SportTrackStatus.AutoPaused
            4 -> SportTrackStatus.Resumed
            5 -> SportTrackStatus.Ended
            else -> SportTrackStatus.Unknown
        },
        timeInMillis = it.timeInMillis,
        isAutoPausedEnable = it.isAutoPausedEnable,
        altitude = it.altitude,
    )
}

/** A location of the run [runningId] as the row stored for it. */
fun toLocationEntity(location: RunningLocationBo, runningId: Long) = LocationDbo(
    0,
    runningId,
    location.lat,
    location.long,
    location.status.code,
    location.timeInMillis,
    location.isAutoPausedEnable,
    location.altitude,
)
