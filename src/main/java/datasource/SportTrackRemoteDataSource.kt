package datasource

import es.braratra.android.project.data.model.runningChallenge.RunningChallengeBo
import es.braratra.android.project.data.model.sportTrack.SportTrackBo

/** The user's sport tracks on the server; saving one returns the running challenges it completed. */
interface SportTrackRemoteDataSource {
	suspend fun saveSportTrack(sportTrackBo: SportTrackBo): List<RunningChallengeBo>
	suspend fun deleteSportTrack(sportTrackId: String)
	suspend fun getSportTrack(sportTrackId: String): SportTrackBo
}
