package es.braratra.android.project.data.repository.sportTrack

import es.braratra.android.project.data.repository.util.RemoteResponse

/**
 * Delete a sport track.
 *
 * This class handles delete a sport track.
 *
 * @property dataSource The data source that holds the actual remote call object.
 * @property trackId The ID of the track to delete.
 */
class DeleteSportTrackResponse(
    private val dataSource: SportTrackRepositoryImpl,
    private val trackId: String
) : RemoteResponse<Boolean>() {

    /**
     * Makes the remote call to delete the sport track.
     *
     * @return A Boolean indicating the deletion was successful.
     */
    override suspend fun requestRemoteCall(): Boolean {
        dataSource.remoteDataSource.deleteSportTrack(trackId)
        // Any deletion failure surfaces as an exception from deleteTrack, never as false, so true
        // only means the call returned.
        return true
    }
}
