/*
 * Implements SportTrackRepository. Reads and saves wrap SportTrackRemoteDataSource calls in
 * anonymous RemoteResponse objects. Deletion is handed to DeleteSportTrackResponse with this
 * repository and the track id.
 */
package es.braratra.android.project.data.repository.sportTrack

import datasource.SportTrackRemoteDataSource
import es.braratra.android.project.data.model.runningChallenge.RunningChallengeBo
import es.braratra.android.project.data.model.sportTrack.SportTrackBo
import es.braratra.android.project.data.repository.util.LocalResponseSource
import es.braratra.android.project.data.repository.util.RemoteResponse

class SportTrackRepositoryImpl(val remoteDataSource: SportTrackRemoteDataSource) : SportTrackRepository {

    /**
     * Maps to getSportTrack and yields one SportTrackBo for the id.
     */
    override fun getSportTracks(id: String): LocalResponseSource<SportTrackBo> = object : RemoteResponse<SportTrackBo>() {
        override suspend fun requestRemoteCall(): SportTrackBo = remoteDataSource.getSportTrack(id)
    }.response

    override fun saveSportTrack(sportTrack: SportTrackBo): LocalResponseSource<List<RunningChallengeBo>> =
        object : RemoteResponse<List<RunningChallengeBo>>() {
            // The challenge list is whatever saveSportTrack returns.
            override suspend fun requestRemoteCall(): List<RunningChallengeBo> = remoteDataSource.saveSportTrack(sportTrack)
        }.response

    /**
     * DeleteSportTrackResponse supplies the Boolean result.
     */
    override fun deleteTrack(idTrack: String): LocalResponseSource<Boolean> = DeleteSportTrackResponse(this, idTrack).response
}
