package es.braratra.android.project.running.viewmodel

import es.braratra.android.project.data.model.appconfig.SportTrackStatus
import es.braratra.android.project.data.model.running.RunningLocationBo
import es.braratra.android.project.data.repository.util.Resource
import java.util.Calendar
import kotlinx.coroutines.flow.first

/**
 * Pauses running from mobile — saves a USER_PAUSED location and the USER_PAUSED status.
 */
internal suspend fun RunningViewModel.pauseRunningFromMobile() {
    val result = getLocalLocationUseCase.getLocations().first()
    // Returns without saving when the result is not a Resource or carries no data.
    val list = (result as? Resource<List<RunningLocationBo>>)?.data ?: return

    // An empty list also aborts, because the paused point copies the last stored location.
    if (list.isEmpty()) return

    val runningLocationBo = RunningLocationBo(
        lat = list.last().lat,
        long = list.last().long,
        status = SportTrackStatus.UserPaused,
        timeInMillis = Calendar.getInstance().timeInMillis,
        isAutoPausedEnable = sessionDataSource.isRunningAutoStop(),
        altitude = list.last().altitude,
    )
    saveLocalLocationUseCase.saveLocalLocation(runningLocationBo)

    // The status is updated only after the location point is saved.
    saveLocalTrainingUseCase.updateStatus(-999999L, SportTrackStatus.UserPaused.code)
}
