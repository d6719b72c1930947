package es.braratra.android.project.running.viewmodel

import es.braratra.android.project.data.model.appconfig.SportTrackStatus
import es.braratra.android.project.data.model.running.RunningLocationBo
import es.braratra.android.project.data.repository.util.Resource
import java.util.Calendar
import kotlinx.coroutines.flow.first

/**
 * Resumes running from mobile — saves ACTIVE status and launches running job.
 */
internal suspend fun RunningViewModel.resumeRunningFromMobile() {
    val result = getLocalLocationUseCase.getLocations().first()
    // Without stored locations nothing is saved and the loop is not launched.
    val list = (result as? Resource<List<RunningLocationBo>>)?.data ?: return

    if (list.isEmpty()) return

    // The Resumed point copies the last stored location with the current time.
    val runningLocationBo = RunningLocationBo(
        lat = list.last().lat,
        long = list.last().long,
        status = SportTrackStatus.Resumed,
        timeInMillis = Calendar.getInstance().timeInMillis,
        isAutoPausedEnable = sessionDataSource.isRunningAutoStop(),
        altitude = list.last().altitude,
    )
    saveLocalLocationUseCase.saveLocalLocation(runningLocationBo)

    // The loop starts before the stored status is set back to Active.
    launchRunningJob()

    saveLocalTrainingUseCase.updateStatus(-999999L, SportTrackStatus.Active.code)
}
