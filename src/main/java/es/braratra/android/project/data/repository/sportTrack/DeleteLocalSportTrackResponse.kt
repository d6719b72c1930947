/*
 * Wraps deleting one sport track, chosen by its numeric id, as a LocalResponse whose loadLocal
 * yields true once the data source call returns.
 */
package es.braratra.android.project.data.repository.sportTrack

import es.braratra.android.project.data.repository.util.LocalResponse

class DeleteLocalSportTrackResponse(
    private val repository: SportTrackLocalRepositoryImpl,
    private val sportTrackId: Long
) : LocalResponse<Boolean>() {
    override suspend fun loadLocal(): Boolean {
        repository.localDataSource.deleteSportTrack(sportTrackId)
        return true
    }
}
