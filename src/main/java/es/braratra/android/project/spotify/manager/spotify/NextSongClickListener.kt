package es.braratra.android.project.spotify.manager.spotify

import android.view.View
import com.spotify.protocol.types.Empty

/** Click listener of the app's views by [kind]: 2 is a [TWUSpotifyView]'s next button, which skips to the next song. */
class NextSongClickListener(private val kind: Int, private val target: Any) : View.OnClickListener {
	override fun onClick(v: View?) {
		if (kind != 2) return
		(target as TWUSpotifyView).twuSpotifyManager.spotifyRemote?.playerApi?.sendEvent(Empty::class.java, "com.spotify.skip_next")
	}
}
