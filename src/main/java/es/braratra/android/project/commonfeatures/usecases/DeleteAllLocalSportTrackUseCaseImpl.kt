/*
 * Deletes local sport tracks, either one by id or a list by ids, through the local repository.
 * Each method returns that repository call's result as a flow of Resource<Boolean>.
 */
package es.braratra.android.project.commonfeatures.usecases

import es.braratra.android.project.data.repository.sportTrack.SportTrackLocalRepository
import es.braratra.android.project.data.repository.util.Resource
import kotlinx.coroutines.flow.Flow

class DeleteAllLocalSportTrackUseCaseImpl(
    private val sportTrackRepository: SportTrackLocalRepository
): SportTrackUseCase {
    override suspend fun observeTrackDetails(trackId: Long): Flow<Resource<Boolean>> =
        sportTrackRepository.deleteSportTrack(trackId).asFlow()

    override suspend fun removeTracks(ids: List<String>): Flow<Resource<Boolean>> =
        sportTrackRepository.deleteSportTracksByIds(ids).asFlow()

}
