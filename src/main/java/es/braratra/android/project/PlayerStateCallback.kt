package es.braratra.android.project

import com.spotify.protocol.types.PlayerState
import spotifycall.ResultFuture
import spotifyview.BaseSpotifyView

/** Shows a player state read from the Spotify app on [view]'s play/pause button. */
class PlayerStateCallback(private val view: BaseSpotifyView) : ResultFuture.ResultCallback<PlayerState> {
	override fun onResult(data: PlayerState) = view.setPauseButtonDrawable(data)
}
