package es.braratra.android.project.commonfeatures.usecases

import es.braratra.android.project.data.repository.sportTrack.SportTrackLocalRepository
import es.braratra.android.project.data.repository.util.Resource
import kotlinx.coroutines.flow.Flow

class DeleteAllLocalSportTrackUseCaseImpl(
    private val sportTrackRepository: SportTrackLocalRepository
): SportTrackUseCase {
    /**
     * Removes one track by its numeric local id. The batch variant takes string ids.
     */
    override suspend fun deleteLocalSportTrack(idRealm: Long): Flow<Resource<Boolean>> =
        sportTrackRepository.deleteSportTrack(idRealm).asFlow()

    override suspend fun deleteLocalSportTracks(idsRealm: List<String>): Flow<Resource<Boolean>> =
        sportTrackRepository.deleteSportTracksByIds(idsRealm).asFlow()

}
