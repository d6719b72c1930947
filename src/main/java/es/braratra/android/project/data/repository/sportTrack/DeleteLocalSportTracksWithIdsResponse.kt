/*
 * Wraps deleting the sport tracks named in a list of string ids as a LocalResponse; loadLocal
 * yields true once the deletion returns.
 */
package es.braratra.android.project.data.repository.sportTrack

import es.braratra.android.project.data.repository.util.LocalResponse

class DeleteLocalSportTracksWithIdsResponse(
    private val repository: SportTrackLocalRepositoryImpl,
    private val sportTrackIds: List<String>
) : LocalResponse<Boolean>() {
    override suspend fun loadLocal(): Boolean {
        repository.localDataSource.deleteSportTracksByIds(sportTrackIds)
        return true
    }
}
