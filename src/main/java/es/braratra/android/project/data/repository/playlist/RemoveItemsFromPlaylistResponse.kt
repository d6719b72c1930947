package es.braratra.android.project.data.repository.playlist

import es.braratra.android.project.data.repository.util.RemoteResponse

/**
 * Deletes multiple items from a playlist, making one remote call per item.
 *
 * @property itemIds a list of item ids to delete from the target playlist.
 * @property dataSource the [ObserveDraftCallable] data source that holds the actual remote call object.
 * @property playlistId the item id of the targeted playlist.
 */
class RemoveItemsFromPlaylistResponse(
    private val itemIds: MutableList<String>,
    private val dataSource: PlaylistRepositoryImpl,
    private val playlistId: String
) : RemoteResponse<Boolean>() {

    override suspend fun requestRemoteCall(): Boolean {
        // Calls run one after another; if one throws, the remaining ids are skipped and the
        // exception propagates. An empty list makes no call.
        for (itemId in itemIds) {
            dataSource.remoteDataSource.removeItemFromPlaylist(playlistId, itemId)
        }
        // True is returned whenever the loop finishes, without checking any call's result.
        return true
    }
}
