package es.braratra.android.project.flashTrainings.adapter

import com.google.android.exoplayer2.ExoPlayer

/** Told when a list's preview player changes: the player and the row range it serves. */
interface MediaPlayerListener {
	fun onPlayerUpdated(value: ExoPlayer?, first: Int, second: Int)
}
