package es.braratra.sdosproject.inditexcms.ui.adapter.holders

import android.animation.Animator
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.view.animation.PathInterpolator

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

private const val DEFAULT_ANIMATION_DURATION_MS = 5000L
private const val SLOT_CHANGE_ANIMATION_DURATION_MS = 500L

/**
 * animates a transition to an item of the ViewPager2
 *
 * @param index provide index to animate
 * @param duration should provide the total animation duration
 * @param interpolator provide a TimeInterpolator to custom the duration curve
 * @param pageHeight should provide the full item height, defaults to the pager height minus its vertical padding
 * @param configure provide you the ValueAnimator to configure what do you need
 * @param onEnd will be executed after the animation ends
 */
private inline fun ViewPager2.setCurrentItemWithAnimation(
        index: Int,
        duration: Long,
        interpolator: TimeInterpolator = PathInterpolator(0.8f, 0f, 0.35f, 1f),
        pageHeight: Int = height - paddingTop - paddingBottom,
        crossinline configure: (ValueAnimator) -> Unit = {},
        crossinline onEnd: () -> Unit
) {

    // Signed distance in pixels. With an 800 px page, going from item 1 to 3 drags 1600, and going
    // back to 0 drags -800.
    val pxToDrag: Int = pageHeight * (index - currentItem)
    val animator = ValueAnimator.ofInt(0, pxToDrag).apply {
        // This runs before the interpolator and duration are set, so those two always override
        // what configure sets.
        configure(this)
        this.interpolator = interpolator
        this.duration = duration
    }

    var previousValue = 0
    animator.addUpdateListener { valueAnimator ->
        val currentValue = valueAnimator.animatedValue
        if (currentValue !is Int) return@addUpdateListener
        // scrollBy takes a delta, so only the change since the last frame is passed. Values 0,
        // 300, 700 scroll 300, then 400.
        val currentPxToDrag: Int = (currentValue - previousValue)
        (getChildAt(0) as? RecyclerView)?.scrollBy(0, currentPxToDrag)
        previousValue = currentValue
    }

    animator.addListener(object : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator) {}
        override fun onAnimationEnd(animation: Animator) {
            onEnd()
            // After the manual scroll, this syncs the pager's current item to index.
            setCurrentItem(index, true)
        }
        override fun onAnimationCancel(animation: Animator) {}
        override fun onAnimationStart(animation: Animator) {}
    })
    animator.start()

}
