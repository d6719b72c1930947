/*
 * Passes each playback error on to the controller's error listener; when none is set, the error is
 * dropped.
 */
package es.braratra.android.project.commonfeatures.helpers

import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player

class PlayerEventListener(private val exoPlayerController: ExoPlayerController) : Player.Listener {

    override fun onPlayerError(error: PlaybackException) {
        exoPlayerController.errorListener?.onError()
    }
}
