/*
 * Wraps clearing all stored sport tracks as a LocalResponse; loadLocal yields true only after the
 * data source deletion returns normally.
 */
package es.braratra.android.project.data.repository.sportTrack

import es.braratra.android.project.data.repository.util.LocalResponse

class DeleteLocalSportTracksResponse(
    private val repository: SportTrackLocalRepositoryImpl
) : LocalResponse<Boolean>() {
    override suspend fun loadLocal(): Boolean {
        repository.localDataSource.deleteAllSportTracks()
        return true
    }
}
