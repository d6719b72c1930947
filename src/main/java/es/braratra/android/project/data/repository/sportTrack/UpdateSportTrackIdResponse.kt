/*
 * Wraps a data source id update as a LocalResponse whose loadLocal returns the id it wrote.
 */
package es.braratra.android.project.data.repository.sportTrack

import es.braratra.android.project.data.repository.util.LocalResponse

class UpdateSportTrackIdResponse(
    private val repository: SportTrackLocalRepositoryImpl
) : LocalResponse<Long>() {
    override suspend fun loadLocal(): Long {
        // The current time serves as the new id
        val newId = System.currentTimeMillis()
        repository.localDataSource.updateSportTrackId(newId)
        // Returning the written value lets callers use the new id without reading it back.
        return newId
    }
}
