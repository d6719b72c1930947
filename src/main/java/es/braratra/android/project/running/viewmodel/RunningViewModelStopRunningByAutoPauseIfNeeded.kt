/*
 * Stores the AutoPaused status for -999999L, then appends a copy of the newest stored location,
 * stamped with the current time and AutoPaused, so the pause shows in the location history.
 */
package es.braratra.android.project.running.viewmodel

import es.braratra.android.project.data.model.appconfig.SportTrackStatus
import es.braratra.android.project.data.model.running.RunningLocationBo
import es.braratra.android.project.data.repository.util.Resource
import java.util.Calendar
import kotlinx.coroutines.flow.first

/**
 * Saves the auto paused status of the training and writes in database a copy of the last
 * location with the auto paused status
 */
internal suspend fun RunningViewModel.stopRunningByAutoPauseIfNeeded() {
    saveLocalTrainingUseCase.updateStatus(
        -999999L,
        SportTrackStatus.AutoPaused.code
    )
    val locationResource =
        getLocalLocationUseCase.getLocations().first() as? Resource<*>
    // Null resource, null data or an empty list skips the new location, but the status update
    // above is already written.
    val list = locationResource?.data as List<RunningLocationBo>?
    if (list != null) {
        if (list.isNotEmpty()) {
            val previousLocation = list[list.size - 1]
            // Position and altitude come from the last location, and isAutoPausedEnable records
            // the current session setting.
            val newLocation = RunningLocationBo(
                lat = previousLocation.lat,
                long = previousLocation.long,
                status = SportTrackStatus.AutoPaused,
                timeInMillis = Calendar.getInstance().timeInMillis,
                isAutoPausedEnable = sessionDataSource.isRunningAutoStop(),
                altitude = previousLocation.altitude,
            )
            this.saveLocalLocationUseCase.saveLocalLocation(newLocation)
        }
    }
}
