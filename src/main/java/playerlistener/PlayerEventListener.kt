package playerlistener

import com.google.android.exoplayer2.ExoPlayer

/** Told of the preview player a flash videos list made for the row at [position]. */
interface PlayerEventListener {
	fun onPlayerEvent(position: Int, playerEntry: ExoPlayer)
}
