/*
 * Passes the running screen's figures to local storage. A whole track is inserted through the
 * sport-track repository, while each single-figure change goes straight to the activity DAO as a
 * one-column update.
 */
package es.braratra.android.project.commonfeatures.usecases

import es.braratra.android.project.data.local.sportActivities.SportActivityDao
import es.braratra.android.project.data.model.sportTrack.SportTrackBo
import es.braratra.android.project.data.repository.sportTrack.SportTrackLocalRepository
import es.braratra.android.project.data.repository.util.Resource
import kotlinx.coroutines.flow.Flow

/**
 * Writes the run through the trainings DAO, whose single-field updates act on the track being
 * recorded (id -999999), the only one the running screen updates.
 */
class RunningStatsUseCaseImpl(
	private val sportTrackRepository: SportTrackLocalRepository,
	private val sportActivityDao: SportActivityDao,
) : RunningStatsUseCase {

	/**
	 * saveTrack is the only call that goes through the repository, and its result is turned into a
	 * flow with asFlow.
	 */
	override suspend fun saveTrack(track: SportTrackBo): Flow<Resource<Long>> =
		sportTrackRepository.insertSportTrack(track).asFlow()

	/**
	 * Each setter forwards one value to its matching DAO update. Distance, pace and ascent arrive
	 * as Int and are widened with toLong (5000 becomes 5000L), and ascent is written through
	 * updateSlope.
	 */
	override suspend fun updateStatus(id: Long, statusCode: Int) = sportActivityDao.updateStatusCode(statusCode)

	override suspend fun setDistance(id: Long, distance: Int) = sportActivityDao.updateDistance(distance.toLong())

	override suspend fun setDuration(id: Long, duration: Long) = sportActivityDao.updateDuration(duration)

	override suspend fun setCalories(id: Long, calories: Long) = sportActivityDao.updateCalories(calories)

	override suspend fun setPace(id: Long, pace: Int) = sportActivityDao.updatePaceKm(pace.toLong())

	override suspend fun setAscent(id: Long, ascent: Int) = sportActivityDao.updateSlope(ascent.toLong())
}
