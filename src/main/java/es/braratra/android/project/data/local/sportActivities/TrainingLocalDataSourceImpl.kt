/*
 * Serves the app's track model from the local database by wrapping an activity DAO and converting
 * each row through toSportTrackBo, so callers never see database rows. Inserts build the training
 * row inline, matching SportTrackMapper.toSportTrackEntity, while deletes and id updates go
 * straight to the DAO.
 */
package es.braratra.android.project.data.local.sportActivities

import datasource.SportTrackDao
import es.braratra.android.project.data.model.sportTrack.SportTrackBo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import app.training.db.TrainingDbo

class TrainingLocalDataSourceImpl(val dao: SportActivityDao) : SportTrackDao {

    /**
     * This is not null in practice, because a missing row maps to the default track with id "-1".
     */
    override fun getSportTrack(id: Long): SportTrackBo? {
        return dao.getSportActivityWithRelations(id).toSportTrackBo()
    }

    override fun getSportTracks(): List<SportTrackBo>? {
        return dao.getAllSportActivities().map { it.toSportTrackBo() }
    }

    override fun deleteSportTracksByIds(ids: List<String>) {
        dao.deleteSportActivitiesByIds(ids)
    }

    override fun updateSportTrackId(newId: Long) {
        dao.updateId(newId)
    }

    override fun deleteAllSportTracks() {
        dao.deleteAllSportActivities()
    }


    /**
     * Only the training row is stored; heart rates, locations and kilometer goals are not written
     * here. bo.id must parse as a Long.
     */
    override fun insertSportTrack(bo: SportTrackBo): Long? {
        val entity = TrainingDbo(
            id = bo.id.toLong(),
            date = bo.date,
            distance = bo.distance,
            duration = bo.duration.toLong(),
            calories = bo.totalCalories.toFloat(),
            ppm = bo.ppmAverage,
            slope = bo.slope,
            paceKm = bo.paceKm,
            statusCode = bo.status.code,
            sportCode = bo.sportType.value,
            videoId = bo.videoSummary.id,
            origin = bo.origin.code,
        )
        return dao.insertSportActivity(entity)
    }


    override fun deleteSportTrack(id: Long) {
        dao.deleteSportActivity(id)
    }

    override fun observeSportTracks(): Flow<SportTrackBo?> {
        // Each value the DAO emits is converted as it passes through the flow, using the same
        // null-tolerant mapping.
        return (dao.getSportActivitiesFlow().map { running ->
            running.toSportTrackBo()
        })
    }
}
