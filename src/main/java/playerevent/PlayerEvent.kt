package playerevent

import com.google.android.exoplayer2.ExoPlayer

/** A flash-training player and the list position it plays. */
data class PlayerEvent(val position: Int, val player: ExoPlayer)
