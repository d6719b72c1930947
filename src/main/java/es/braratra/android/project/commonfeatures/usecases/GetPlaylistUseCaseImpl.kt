/*
 * Exposes a playlist lookup by id in two forms built on the same repository call. invoke returns
 * getPlaylist's result as a flow, while asyncResult suspends on loadFromNetwork().await() to
 * return a single Resource.
 */
package es.braratra.android.project.commonfeatures.usecases

import es.braratra.android.project.data.model.playlist.PlaylistBo
import es.braratra.android.project.data.repository.playlist.PlaylistRepository
import es.braratra.android.project.data.repository.util.Resource
import kotlinx.coroutines.flow.Flow

class GetPlaylistUseCaseImpl constructor(
    private val playlistRepository: PlaylistRepository,
) : GetPlaylistUseCase {

    override suspend fun invoke(id: String): Flow<Resource<PlaylistBo?>> {
        return playlistRepository.getPlaylist(id).asFlow()
    }

    override suspend fun asyncResult(id: String): Resource<PlaylistBo?> {
        return playlistRepository.getPlaylist(id).loadFromNetwork().await()
    }
}
