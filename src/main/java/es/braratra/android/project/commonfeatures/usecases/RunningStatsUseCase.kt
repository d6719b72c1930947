package es.braratra.android.project.commonfeatures.usecases

import es.braratra.android.project.data.model.sportTrack.SportTrackBo
import es.braratra.android.project.data.repository.util.Resource
import kotlinx.coroutines.flow.Flow

/** Keeps the figures of the run being recorded on the phone in the local database. */
interface RunningStatsUseCase {
	suspend fun saveTrack(track: SportTrackBo): Flow<Resource<Long>>
	suspend fun updateStatus(id: Long, statusCode: Int)
	suspend fun setDistance(id: Long, distance: Int)
	suspend fun setDuration(id: Long, duration: Long)
	suspend fun setCalories(id: Long, calories: Long)
	suspend fun setPace(id: Long, pace: Int)
	suspend fun setAscent(id: Long, ascent: Int)
}
