/*
 * Looks up one playlist by its PlaylistType and exposes the result as a flow of Resource holding a
 * nullable PlaylistBo.
 */
package es.braratra.android.project.commonfeatures.usecases

import es.braratra.android.project.data.model.appconfig.PlaylistType
import es.braratra.android.project.data.model.playlist.PlaylistBo
import es.braratra.android.project.data.repository.playlist.PlaylistRepository
import es.braratra.android.project.data.repository.util.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

interface GetPlaylistByTypeUseCase {
    suspend operator fun invoke(type: PlaylistType): Flow<Resource<PlaylistBo?>>
}

class GetPlaylistByTypeUseCaseImpl(private val playlistRepository: PlaylistRepository) : GetPlaylistByTypeUseCase {
    /**
     * The flow is cold, so nothing runs until it is collected. Every emission comes from
     * playlistByType, which runs inside the flow block with the repository and type.
     */
    override suspend fun invoke(type: PlaylistType): Flow<Resource<PlaylistBo?>> = flow { playlistByType(playlistRepository, type) }
}
