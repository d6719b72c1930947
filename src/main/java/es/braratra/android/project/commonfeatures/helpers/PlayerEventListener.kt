package es.braratra.android.project.commonfeatures.helpers

import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.c2_2

class PlayerEventListener(private val exoPlayerController: ExoPlayerController) : c2_2.c_2 {

    /**
     * Every playback error goes to the controller's listener. Nothing happens when none is set.
     */
    override fun A(error: ExoPlaybackException) {
        exoPlayerController.errorListener?.onError()
    }
}
