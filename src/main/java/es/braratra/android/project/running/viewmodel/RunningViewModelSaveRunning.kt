/*
 * Posts Loading, reads the training stored under -999999L, keeps only its Active locations and
 * uploads a copy, then posts the upload's success or error to runningChallenges.
 */
package es.braratra.android.project.running.viewmodel

import es.braratra.android.project.data.model.appconfig.SportTrackStatus
import es.braratra.android.project.data.model.sportTrack.SportTrackBo
import es.braratra.android.project.data.repository.util.Resource

/**
 * Uploads the locally stored training, keeping only its active locations, and publishes the result
 */
internal suspend fun RunningViewModel.saveRunning() {
    runningChallenges.postValue(Resource.Loading(null))
    val sportTrackResult = getLocalRunningUseCase.getTrackById(-999999L)
    // A non-Success read, or Success with null data, returns without posting again, so observers
    // stay on Loading.
    if (sportTrackResult is Resource.Success) {
        val sportTrack = (sportTrackResult as Resource.Success<SportTrackBo?>).data ?: return
        val locations =
            sportTrack.locations.filter { it.status == SportTrackStatus.Active }
        // The first copy argument is an empty string, and duration is divided by 1000, e.g. 125000
        // becomes 125.
        val sportTrackToSend =
            sportTrack.copy(
                "",
                duration = sportTrack.duration / 1000,
                totalCalories = sportTrack.totalCalories,
                locations = locations
            )
        val result = saveLocalSportTracksInRemoteUseCase.saveLocalSportTracksInRemote(sportTrackToSend)
        if (result is Resource.Success) {
            // The session is marked saved only on success, and before observers see the result.
            sessionDataSource.setSessionSaved(true)
            runningChallenges.postValue(result)
        } else if (result is Resource.Error) {
            runningChallenges.postValue(Resource.Error((result as Resource.Error).error, null))
        }
    }
}
