package es.braratra.android.project.data.repository.playlist

import es.braratra.android.project.data.repository.util.RemoteResponse

/**
 * Processes a batch of requests to remove an item from some playlists and to add it to other ones.
 *
 * @property removedPlaylistIds The ids of the playlists the item is removed from.
 * @property addedPlaylistIds The ids of the playlists the item is added to.
 * @property dataSource the [ObserveDraftCallable] data source that holds the actual remote call object.
 * @property itemId The item id added to or removed from the playlists referenced by the other properties.
 */
class UpdatePlaylistsResponse(
    private val removedPlaylistIds: MutableList<String>,
    private val addedPlaylistIds: MutableList<String>,
    private val dataSource: PlaylistRepositoryImpl,
    private val itemId: String
) : RemoteResponse<Boolean>() {

    override suspend fun requestRemoteCall(): Boolean {

        // Removals are sent before additions, so a playlist listed in both gets the removal first
        // and the addition last.
        for (playlistId in removedPlaylistIds) {
            dataSource.remoteDataSource.removeItemFromPlaylist(playlistId, itemId)
        }

        for (playlistId in addedPlaylistIds) {
            dataSource.remoteDataSource.addItemToPlaylist(playlistId, itemId)
        }
        // True whenever no call throws; an exception stops the remaining calls.
        return true
    }
}
