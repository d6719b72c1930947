package datasource

import es.braratra.android.project.data.model.sportTrack.SportTrackBo
import kotlinx.coroutines.flow.Flow

/**
 * The sport tracks kept on the phone (the Room trainings table with their locations, heart rates
 * and splits). The track being recorded has the id -999999 until [updateSportTrackId] gives it
 * its own.
 */
interface SportTrackDao {
	fun getSportTrack(id: Long): SportTrackBo?
	fun getSportTracks(): List<SportTrackBo>?
	fun insertSportTrack(bo: SportTrackBo): Long?
	fun deleteSportTrack(id: Long)
	fun deleteAllSportTracks()
	fun deleteSportTracksByIds(ids: List<String>)
	fun updateSportTrackId(newId: Long)
	fun observeSportTracks(): Flow<SportTrackBo?>
}
