/*
 * Declares the suspend calls the data layer makes for playlists, and they return business objects
 * rather than server DTOs. They cover reading one playlist or all of them, the started challenges
 * and workouts of a playlist, and creating, renaming and deleting a playlist or changing its
 * items.
 */
package es.braratra.android.project.data.remote.playlist

import es.braratra.android.project.data.model.playlist.ChallengeStartedBo
import es.braratra.android.project.data.model.playlist.PlaylistBo
import es.braratra.android.project.data.model.playlist.WorkoutStartedBo

/** The logged user's playlists on the server; failures come as KoreException. */
interface PlaylistRemoteDataSource {
	suspend fun getPlaylist(id: String): PlaylistBo
	suspend fun getAllPlaylist(): List<PlaylistBo>
	suspend fun getChallengesStartedPlaylist(id: String): List<ChallengeStartedBo>
	suspend fun getWorkoutsStartedPlaylist(id: String): List<WorkoutStartedBo>
	suspend fun createPlaylist(name: String): Boolean
	suspend fun editPlaylist(playListBo: PlaylistBo, name: String): String
	suspend fun deletePlaylist(id: String): Boolean
	suspend fun addItemToPlaylist(playlistId: String, itemId: String): Boolean
	suspend fun removeItemFromPlaylist(playlistId: String, itemId: String): Boolean
}
