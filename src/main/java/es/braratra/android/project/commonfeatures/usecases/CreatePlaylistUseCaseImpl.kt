/*
 * Creates a playlist with the given name through the playlist repository and passes its outcome on
 * as a flow of Resource results holding a Boolean.
 */
package es.braratra.android.project.commonfeatures.usecases

import es.braratra.android.project.data.repository.playlist.PlaylistRepository
import es.braratra.android.project.data.repository.util.Resource
import kotlinx.coroutines.flow.Flow

class CreatePlaylistUseCaseImpl(
    private val playlistRepository: PlaylistRepository,
) : CreatePlaylistUseCase {

    override suspend operator fun invoke(name: String): Flow<Resource<Boolean>> {
        return playlistRepository.createPlaylist(name).asFlow()
    }
}
