package es.braratra.android.project.commonfeatures.usecases

import es.braratra.android.project.data.model.appconfig.PlaylistType
import es.braratra.android.project.data.model.playlist.PlaylistBo
import es.braratra.android.project.data.repository.playlist.PlaylistRepository
import es.braratra.android.project.data.repository.util.Resource
import kotlinx.coroutines.flow.FlowCollector

// Emits a loading state, then the locally stored details of the first playlist of the given type.
internal suspend fun FlowCollector<Resource<PlaylistBo?>>.playlistByType(
    playlistRepository: PlaylistRepository,
    type: PlaylistType
) {
    emit(Resource.Loading(null))

    // Only the local playlist list is searched; if no playlist matches the type, the id becomes
    // empty and is still passed on.
    val id = playlistRepository.getPlaylists().loadFromLocal().data?.firstOrNull {
        it.type == type
    }?.id.orEmpty()

    // Details also come only from local storage, never from the network.
    emit(playlistRepository.getPlaylist(id).loadFromLocal())
}
