/*
 * Implements SportTrackSaveUseCase on top of SportTrackLocalRepository, turning each repository
 * result into a Flow of Resource<Long> through asFlow, with no mapping of its own.
 */
package es.braratra.android.project.commonfeatures.usecases

import es.braratra.android.project.data.model.sportTrack.SportTrackBo
import es.braratra.android.project.data.repository.sportTrack.SportTrackLocalRepository
import es.braratra.android.project.data.repository.util.Resource
import kotlinx.coroutines.flow.Flow

class SaveLocalTrainingUseCaseImpl(
    private val repository: SportTrackLocalRepository
) : SportTrackSaveUseCase {
    override suspend fun saveTrack(sportTrackBo: SportTrackBo): Flow<Resource<Long>> {
        return repository.insertSportTrack(sportTrackBo).asFlow()
    }

    /**
     * Each call asks the repository again and converts its result, and this class keeps no state
     * between saveTrack and this call.
     */
    override suspend fun observeSavedTrackId(): Flow<Resource<Long>> {
        return repository.updateSportTrackId().asFlow()
    }
}
