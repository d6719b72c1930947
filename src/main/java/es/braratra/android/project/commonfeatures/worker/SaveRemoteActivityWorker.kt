/*
 * Uploads every locally stored sport track to the remote side, runs the uploads in parallel and
 * keeps each track's result in a map keyed by track id. Tracks whose upload succeeded are then
 * removed locally, whatever happened to the others. A local read failure or missing data ends the
 * work with a retry before anything is uploaded. The data lists from the results go to the session
 * only when no upload ended in an error; otherwise the worker asks to be retried.
 */
package es.braratra.android.project.commonfeatures.worker

import android.content.Context
import android.text.format.DateUtils
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import es.braratra.android.project.commonfeatures.usecases.SaveLocalSportTracksInRemoteUseCase
import es.braratra.android.project.commonfeatures.usecases.SportTrackListUseCase
import es.braratra.android.project.commonfeatures.usecases.SportTrackUseCase
import es.braratra.android.project.data.model.sportTrack.SportTrackBo
import es.braratra.android.project.data.repository.util.Resource
import session.SessionDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext

class SaveRemoteActivityWorker(
    context: Context,
    workerParameters: WorkerParameters,
    private val getLocalTrainingUseCase: SportTrackListUseCase,
    private val saveLocalSportTracksInRemoteUseCase: SaveLocalSportTracksInRemoteUseCase,
    private val deleteAllLocalSportTrackUseCase: SportTrackUseCase,
    private val sessionDataSource: SessionDataSource
) : CoroutineWorker(context, workerParameters) {

    override suspend fun doWork() = withContext(Dispatchers.IO) {
        val savedResult: HashMap<String, Resource<List<Any>>> = HashMap()
        when (val localTracks = getLocalTrainingUseCase.getAllTracks()) {
            is Resource.Success -> {
                // A successful read with null data is treated like a failed read.
                val trackList = localTracks.data as List<SportTrackBo>? ?: return@withContext Result.retry()
                trackList.map { training ->
                    async {
                        // Duration is divided by DateUtils.SECOND_IN_MILLIS (1000) with integer
                        // division, so 90000 becomes 90 and 1500 becomes 1.
                        val finalTrack = training.copy(duration = (training.duration.toLong() / DateUtils.SECOND_IN_MILLIS).toInt())
                        val trackResult = saveLocalSportTracksInRemoteUseCase.saveLocalSportTracksInRemote(finalTrack)
                        // Tracks are saved in parallel, so writes to the shared map are serialized
                        synchronized(savedResult) {
                            savedResult.put(training.id, trackResult as Resource<List<Any>>)
                        }
                    }
                }.awaitAll()
            }

            else -> return@withContext Result.retry()
        }
        // A result that is neither Success nor Error is counted in neither list, so it is neither
        // removed nor retried.
        val checkedTracks = savedResult.filterValues { resource -> resource is Resource.Success<*> }.keys.toList()
        val failedTracksKeys = savedResult.filterValues { resource -> resource is Resource.Error<*> }.keys.toList()
        // Collecting with an empty lambda runs the removal and waits for it.
        deleteAllLocalSportTrackUseCase.removeTracks(checkedTracks).collect {}

        // Non-empty data from error results is gathered too, but it is only saved when nothing
        // failed.
        val deletedExercises = savedResult.values.filter { (it.data ?: emptyList()).isNotEmpty() }.map { it.data ?: emptyList() }.flatten()
        if (failedTracksKeys.isNotEmpty()) {
            Result.retry()
        } else {
            sessionDataSource.saveDeletedExercises(deletedExercises)
            Result.success()
        }
    }
}
