package es.braratra.android.project.commonfeatures.helpers

import android.content.Context
import com.google.android.exoplayer2.h0_2
import com.google.android.exoplayer2.v0_2
import w8.g0_2

class ExoPlayerController {

    lateinit var context: Context
    var errorListener: ErrorListener? = null
    val playerEventListener by lazy { PlayerEventListener(this) }
    lateinit var exoPlayer: v0_2

    companion object {
        // Brings the player volume down to zero
        @JvmStatic
        fun mute(exoPlayerController: ExoPlayerController) {
            with(exoPlayerController.exoPlayer) {
                p0()
                // Returns early when Y is already 0, and only writes when the new value differs,
                // so repeated calls change nothing further.
                if (Y != 0f) {
                    p0()
                    val volume = g0_2.g(0f, 0f, 1f)
                    if (Y != volume) {
                        Y = volume
                        h0(1, 2, z.g * volume)
                        l.e(22, h0_2(volume))
                    }
                }
            }
        }
    }

    interface ErrorListener {
        fun onError()
    }
}
