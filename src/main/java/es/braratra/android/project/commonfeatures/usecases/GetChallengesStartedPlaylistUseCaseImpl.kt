/*
 * Works out which started-challenges playlist to load and returns the repository's result for it
 * as a flow.
 */
package es.braratra.android.project.commonfeatures.usecases

import es.braratra.android.project.data.model.appconfig.PlaylistType
import es.braratra.android.project.data.model.playlist.ChallengeStartedBo
import es.braratra.android.project.data.repository.playlist.PlaylistRepository
import es.braratra.android.project.data.repository.util.Resource
import kotlinx.coroutines.flow.Flow

class GetChallengesStartedPlaylistUseCaseImpl(
    private val playlistRepository: PlaylistRepository,
) : GetChallengesStartedPlaylistUseCase {
    override suspend fun invoke(playlistId: String): Flow<Resource<List<ChallengeStartedBo>>> {
        // Both branches give the same kind of repository result, so the asFlow() call at the end
        // applies to whichever branch ran.
        return if (playlistId.isNotEmpty()) {
            playlistRepository.getPlaylistById(playlistId)
        } else {
            // With no id passed in, the id comes from the first locally stored playlist whose type
            // is ChallengesStarted. If local data is null or has no such playlist, the id falls
            // back to an empty string.
            val playlistIdFromList = playlistRepository.getPlaylists().loadFromLocal()
                .data?.firstOrNull { it.type == PlaylistType.ChallengesStarted }?.id
                ?: ""
            playlistRepository.getPlaylistById(playlistIdFromList)
        }.asFlow()
    }
}
