package spotify

/**
 * The app's hold on the Spotify app (its App Remote connection, not served: see SpotifyManager)
 * while the music controls of a run are shown.
 */
class SpotifyServiceHolder {

	var isConnected: Boolean = false

	companion object {
		/** Lets go of the Spotify app when the run ends. */
		fun disconnect(holder: SpotifyServiceHolder?) {
			holder?.isConnected = false
		}
	}
}
