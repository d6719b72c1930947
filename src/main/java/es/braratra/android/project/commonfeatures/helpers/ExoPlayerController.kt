/*
 * Holds a context, an ExoPlayer and an optional error listener. The lazily built event listener
 * forwards player errors to that listener, and mute needs exoPlayer assigned first, as it is
 * lateinit.
 */
package es.braratra.android.project.commonfeatures.helpers

import android.content.Context
import com.google.android.exoplayer2.ExoPlayer

class ExoPlayerController {

    lateinit var context: Context
    var errorListener: ErrorListener? = null
    val playerEventListener by lazy { PlayerEventListener(this) }
    lateinit var exoPlayer: ExoPlayer

    companion object {
        // Brings the player volume down to zero
        @JvmStatic
        fun mute(exoPlayerController: ExoPlayerController) {
            exoPlayerController.exoPlayer.volume = 0f
        }
    }

    interface ErrorListener {
        fun onError()
    }
}
