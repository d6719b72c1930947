package spotify

import com.spotify.android.appremote.api.SpotifyAppRemote
import spotifyapi.ImageApiClient
import spotifyapi.PlayerApiClient

/**
 * The app's hold on the Spotify app (its App Remote connection, see SpotifyManager) while the
 * music controls of a run are shown: the connection and the player and image requests over it.
 */
class SpotifyServiceHolder {

	var isConnected: Boolean = false

	var appRemote: SpotifyAppRemote? = null

	var playerApi: PlayerApiClient? = null

	var imageApi: ImageApiClient? = null

	companion object {
		/** Lets go of the Spotify app when the run ends. */
		fun disconnect(holder: SpotifyServiceHolder?) {
			holder ?: return
			holder.isConnected = false
			SpotifyAppRemote.disconnect(holder.appRemote)
			holder.appRemote = null
			holder.playerApi = null
			holder.imageApi = null
		}
	}
}
