/*
 * Implements PlaylistRepository over PlaylistRemoteDataSource. Reads, create, delete and rename
 * are single calls wrapped by the remote helper. Updating an item's playlists and removing items
 * are handed to UpdatePlaylistsResponse and RemoveItemsFromPlaylistResponse, together with this
 * repository and new mutable lists of ids. For example, old [a, b] and new [b, c] remove the item
 * from a, add it to c and leave b alone.
 */
package es.braratra.android.project.data.repository.playlist

import es.braratra.android.project.data.model.playlist.ChallengeStartedBo
import es.braratra.android.project.data.model.playlist.PlaylistBo
import es.braratra.android.project.data.model.playlist.WorkoutStartedBo
import es.braratra.android.project.data.repository.util.LocalResponseSource
import es.braratra.android.project.data.repository.util.RemoteResponse
import es.braratra.android.project.data.remote.playlist.PlaylistRemoteDataSource

/** The user's playlists, always read from and written to the server. */
class PlaylistRepositoryImpl(val remoteDataSource: PlaylistRemoteDataSource) : PlaylistRepository {

    /**
     * The call runs only when RemoteResponse invokes requestRemoteCall.
     */
    private fun <T> remote(call: suspend () -> T): LocalResponseSource<T> = object : RemoteResponse<T>() {
        override suspend fun requestRemoteCall(): T = call()
    }.response

    /**
     * getAllPlaylist's result type becomes this override's return type.
     */
    override fun getPlaylists() = remote { remoteDataSource.getAllPlaylist() }

    /**
     * The explicit PlaylistBo? type argument keeps the nullable result matching the interface.
     */
    override fun getPlaylist(id: String) = remote<PlaylistBo?> { remoteDataSource.getPlaylist(id) }

    override fun getPlaylistById(id: String) = remote { remoteDataSource.getChallengesStartedPlaylist(id) }

    override fun getPlaylistWorkouts(id: String) = remote { remoteDataSource.getWorkoutsStartedPlaylist(id) }

    override fun createPlaylist(name: String) = remote { remoteDataSource.createPlaylist(name) }

    override fun deletePlaylist(id: String) = remote { remoteDataSource.deletePlaylist(id) }

    /**
     * setPlaylist maps to editPlaylist, and the String result comes from it.
     */
    override fun setPlaylist(playlist: PlaylistBo, name: String) = remote { remoteDataSource.editPlaylist(playlist, name) }

    /**
     * Passes an empty removal list and every given id to add. toMutableList makes a new list, so
     * the caller's list is unaffected by any change the request makes.
     */
    override fun setPlaylists(itemId: String, playlistIds: List<String>): LocalResponseSource<Boolean> =
        UpdatePlaylistsResponse(mutableListOf(), playlistIds.toMutableList(), this, itemId).response

    // Playlists only in the old list lose the item, those only in the new one gain it.
    override fun setPlaylistsIds(old: List<String>, new: List<String>, itemId: String): LocalResponseSource<Boolean> =
        UpdatePlaylistsResponse((old - new.toSet()).toMutableList(), (new - old.toSet()).toMutableList(), this, itemId).response

    /**
     * itemIds is copied into a new mutable list before the request gets it.
     */
    override fun removeItems(playlistId: String, itemIds: List<String>): LocalResponseSource<Boolean> =
        RemoveItemsFromPlaylistResponse(itemIds.toMutableList(), this, playlistId).response
}
