/*
 * Passes a video's playlist changes to the playlist repository through three overloads that differ
 * only in their parameters. The two list-based overloads return the repository's Flow unchanged,
 * while the single-playlist overload suspends until the network result arrives.
 */
package es.braratra.android.project.commonfeatures.usecases

import es.braratra.android.project.data.model.playlist.PlaylistBo
import es.braratra.android.project.data.repository.playlist.PlaylistRepository
import es.braratra.android.project.data.repository.util.Resource
import kotlinx.coroutines.flow.Flow

class UpdatePlaylistsUseCaseImpl(private val repository: PlaylistRepository) : UpdatePlaylistsUseCase {

    override suspend fun invoke(videofluxId: String, playlists: List<String>): Flow<Resource<Boolean>> {
        return repository.setPlaylists(videofluxId, playlists).asFlow()
    }

    override suspend fun invoke(playlist: PlaylistBo, videoflux: String): Resource<String> {
        // await suspends until loadFromNetwork completes, so the caller gets one final Resource
        // instead of a stream.
        return repository.setPlaylist(playlist, videoflux).loadFromNetwork().await()
    }

    override suspend fun invoke(old: List<String>, new: List<String>, videoflux: String): Flow<Resource<Boolean>> {
        return repository.setPlaylistsIds(old, new, videoflux).asFlow()
    }
}
