package es.braratra.sdosproject.inditexcms.ui.layoutmanager

import android.animation.ValueAnimator

class LayoutAnimationUpdater(private val layoutManager: StackLayoutManager) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        // The value is a Float because StackLayoutManager builds the animator with ofFloat.
        layoutManager.scrollPosition.offset = animator.animatedValue as Float
        // The offset is written before the layout is requested on every frame.
        layoutManager.requestLayout()
    }
}
