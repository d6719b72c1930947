package es.braratra.android.project.running.viewmodel

import es.braratra.android.project.data.model.appconfig.SportTrackStatus
import es.braratra.android.project.data.model.running.RunningLocationBo
import es.braratra.android.project.data.repository.util.Resource
import java.util.Calendar

/**
 * Resumes running from mobile — saves ACTIVE status and launches running job.
 */
internal suspend fun RunningViewModel.resumeRunningFromMobile() {
    val result = getLocalLocationUseCAse.getLocations(-999999L)
    // Without stored locations nothing is saved and the loop is not launched.
    val list = (result as? Resource<List<RunningLocationBo>>)?.data ?: return

    if (list.isEmpty()) return

    // The Resumed point copies the first stored location with the current time.
    val runningLocationBo = RunningLocationBo(
        lat = list.first().lat,
        long = list.first().long,
        trainingStatus = SportTrackStatus.Resumed,
        timestamp = Calendar.getInstance().timeInMillis,
        isLastLocation = sessionDataSource.isRunningActive(),
        altitude = list.first().altitude,
    )
    saveLocalLocationUseCase.save(runningLocationBo)

    // The loop starts before the stored status is set back to Active.
    launchRunningJob()

    saveLocalTrainingUseCase.updateStatus(-999999L, SportTrackStatus.Active.code)
}
