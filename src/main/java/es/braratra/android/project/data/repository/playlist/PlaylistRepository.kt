/*
 * Declares the playlist reads, create, delete and rename, and the changes to which playlists hold
 * an item. Every result is a LocalResponseSource.
 */
package es.braratra.android.project.data.repository.playlist

import es.braratra.android.project.data.model.playlist.ChallengeStartedBo
import es.braratra.android.project.data.model.playlist.PlaylistBo
import es.braratra.android.project.data.model.playlist.WorkoutStartedBo
import es.braratra.android.project.data.repository.util.LocalResponseSource

interface PlaylistRepository {
    fun getPlaylists(): LocalResponseSource<List<PlaylistBo>>
    fun getPlaylist(id: String): LocalResponseSource<PlaylistBo?>
    /**
     * Yields a list of ChallengeStartedBo for the id, not a PlaylistBo.
     */
    fun getPlaylistById(id: String): LocalResponseSource<List<ChallengeStartedBo>>
    fun getPlaylistWorkouts(id: String): LocalResponseSource<List<WorkoutStartedBo>>
    fun createPlaylist(name: String): LocalResponseSource<Boolean>
    fun deletePlaylist(id: String): LocalResponseSource<Boolean>
    /**
     * Yields a String.
     */
    fun setPlaylist(playlist: PlaylistBo, name: String): LocalResponseSource<String>
    /**
     * In the implementation every given playlist gains itemId and none loses it.
     */
    fun setPlaylists(itemId: String, playlistIds: List<String>): LocalResponseSource<Boolean>
    /**
     * old and new are full lists of playlist ids holding itemId; the implementation acts only on
     * their difference.
     */
    fun setPlaylistsIds(old: List<String>, new: List<String>, itemId: String): LocalResponseSource<Boolean>
    fun removeItems(playlistId: String, itemIds: List<String>): LocalResponseSource<Boolean>
}
