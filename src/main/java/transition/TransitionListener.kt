package transition

import android.animation.Animator
import android.view.View
import android.widget.ImageView
import com.google.android.exoplayer2.ui.PlayerView

/** Ends a transition: forgets its animator and takes the cover off the player that now shows. */
class TransitionListener(
	private val state: TransitionState,
	private val thumbView: ImageView?,
	private val playerView: PlayerView?
) : Animator.AnimatorListener {

	override fun onAnimationStart(animation: Animator) {
		thumbView?.visibility = View.VISIBLE
	}

	override fun onAnimationEnd(animation: Animator) {
		state.animator = null
		thumbView?.visibility = View.GONE
		playerView?.visibility = View.VISIBLE
	}

	override fun onAnimationCancel(animation: Animator) {
		state.animator = null
	}

	override fun onAnimationRepeat(animation: Animator) {}
}
