/*
 * Deletes a playlist by id through the playlist repository and passes its outcome on as a flow of
 * Resource results holding a Boolean.
 */
package es.braratra.android.project.commonfeatures.usecases

import es.braratra.android.project.data.repository.playlist.PlaylistRepository
import es.braratra.android.project.data.repository.util.Resource
import kotlinx.coroutines.flow.Flow

internal class DeletePlaylistUseCaseImpl(
    private val playlistRepository: PlaylistRepository,
) : DeletePlaylistUseCase {
    override suspend fun invoke(id: String): Flow<Resource<Boolean>> {
        return playlistRepository.deletePlaylist(id).asFlow()
    }
}
