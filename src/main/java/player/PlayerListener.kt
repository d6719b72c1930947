package player

import com.google.android.exoplayer2.ExoPlayer

/** A screen that keeps the video players of its CMS rows, to release them with the rows. */
interface PlayerListener {
	fun attachPlayer(player: ExoPlayer, id: Int, cmsPosition: Int)
}
