package transition

import android.animation.AnimatorSet

/** The running transition of a flash-training video into the full-screen player, if any. */
class TransitionState {
	var animator: AnimatorSet? = null
	var duration = 300L
}
