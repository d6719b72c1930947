package es.braratra.android.project.spotify.manager.spotify

import android.content.Context
import session.SessionHolder
import com.spotify.android.appremote.api.SpotifyAppRemote
import es.braratra.android.project.spotify.manager.base.ConnectToServiceAction
import spotify.SpotifyServiceHolder
import spotifyapi.ImageApiClient
import spotifyapi.PlayerApiClient
import spotifycall.RemoteClient

/**
 * The music of a run, played by the Spotify app through its App Remote SDK: one connection for the
 * app, kept in [serviceHolder]. A connection made records in the session that Spotify plays the
 * runs' music; a failed one (no Spotify app) that it doesn't.
 */
class SpotifyManager(private val context: Context) {

	val serviceHolder = SpotifyServiceHolder()

	/** The Spotify app's player and images while connected, else null. */
	val spotifyRemote: SpotifyServiceHolder?
		get() = serviceHolder.takeIf { it.isConnected }

	/** Connects to the Spotify app unless connected already, then runs [onConnected]. */
	fun connectToService(onConnected: () -> Unit) {
		if (serviceHolder.isConnected) return onConnected()
		SpotifyAppRemote.connect(context, object : SpotifyAppRemote.ConnectionListener {
			override fun onConnected(remote: SpotifyAppRemote) {
				if (serviceHolder.isConnected) {
					SpotifyAppRemote.disconnect(remote)
				} else {
					val client = RemoteClient(remote)
					serviceHolder.appRemote = remote
					serviceHolder.playerApi = PlayerApiClient(client)
					serviceHolder.imageApi = ImageApiClient(client)
					serviceHolder.isConnected = true
					SessionHolder.session.setSpotifyEnabled(true)
				}
				onConnected()
			}

			override fun onFailure(error: Throwable) {
				SessionHolder.session.setSpotifyEnabled(false)
			}
		})
	}

	fun connect() = connectToService(ConnectToServiceAction)
}
