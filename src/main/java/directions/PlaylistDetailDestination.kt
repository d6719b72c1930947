/*
 * Carries a playlist's title, id and type, with two opt-in flags, to the playlist detail screen as
 * a navigation action with its bundle.
 */
package directions

import android.os.Bundle
import androidx.navigation.NavDirections
import com.inditex.oyshotwu.R

/** From the playlists to one playlist's classes (go_to_playlist_detail). */
data class PlaylistDetailDestination(
	val title: String,
	val playlistId: String,
	val playlistType: String,
	val openCameraIfEmpty: Boolean = false,
	val shouldShowTutorial: Boolean = false,
) : NavDirections {
	override val actionId: Int get() = R.id.go_to_playlist_detail
	/**
	 * A new Bundle is built on each read; its keys must match the argument names the detail screen
	 * reads, and both flags default to false.
	 */
	override val arguments: Bundle
		get() = Bundle().apply {
			putString("title", title)
			putString("playlistId", playlistId)
			putString("playlistType", playlistType)
			putBoolean("openCameraIfEmpty", openCameraIfEmpty)
			putBoolean("shouldShowTutorial", shouldShowTutorial)
		}
}
