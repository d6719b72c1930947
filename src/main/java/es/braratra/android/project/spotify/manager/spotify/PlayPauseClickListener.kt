package es.braratra.android.project.spotify.manager.spotify

import android.view.View
import com.spotify.protocol.types.Empty
import com.spotify.protocol.types.PlayerState

/** Click listener of the app's views by [kind]: 3 is a [TWUSpotifyView]'s play/pause button, which resumes a paused player and pauses a playing one. */
class PlayPauseClickListener(private val kind: Int, private val target: Any) : View.OnClickListener {
	override fun onClick(v: View?) {
		if (kind != 3) return
		val playerApi = (target as TWUSpotifyView).twuSpotifyManager.spotifyRemote?.playerApi ?: return
		playerApi.client.call(PlayerState::class.java, "com.spotify.get_player_state").setResultCallback { state ->
			playerApi.sendEvent(Empty::class.java, if (state.isPaused) "com.spotify.resume" else "com.spotify.pause")
		}
	}
}
