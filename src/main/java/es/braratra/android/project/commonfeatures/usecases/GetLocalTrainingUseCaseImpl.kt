/*
 * Reads sport tracks from the local repository. Getting all tracks or one by id returns a Resource
 * loaded from local storage, and observing returns the repository's own stream of tracks.
 */
package es.braratra.android.project.commonfeatures.usecases

import es.braratra.android.project.data.model.sportTrack.SportTrackBo
import es.braratra.android.project.data.repository.sportTrack.SportTrackLocalRepository
import es.braratra.android.project.data.repository.util.Resource
import kotlinx.coroutines.flow.Flow

class GetLocalTrainingUseCaseImpl(
    private val sportTrackRepository: SportTrackLocalRepository
): SportTrackListUseCase {

    override suspend fun getAllTracks(): Resource<List<SportTrackBo>> =
        sportTrackRepository.getAllSportTracks().loadFromLocal()

    override suspend fun getTrackById(id: Long): Resource<SportTrackBo> =
        sportTrackRepository.getSportTrack(id).loadFromLocal()

    /**
     * Passes on the repository's stream unchanged; nothing is filtered or mapped here.
     */
    override fun observeTrackChanges(): Flow<SportTrackBo> =
        sportTrackRepository.observeSportTracks()
}
