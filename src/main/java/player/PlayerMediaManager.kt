package player

import android.content.Context
import com.google.android.exoplayer2.ExoPlayer
import media.MediaManager

/** Builds the players of the home's video rows on the app's shared media sources. */
class PlayerMediaManager(private val mediaManager: MediaManager) {

	fun createPlayer(context: Context): ExoPlayer =
		ExoPlayer.Builder(context).setMediaSourceFactory(mediaManager.dataSourceFactory).build()
}
