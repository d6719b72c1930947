/*
 * Pins each page in place by undoing ViewPager2's offset, then animates translationX to at most 1
 * pixel, so pages slide back toward their normal positions; setListener(null) drops any listener
 * left on the view's animator.
 */
package es.braratra.sdosproject.inditexcms.ui.viewpager

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

class SlideInTransformer : ViewPager2.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        page.translationX = -position * page.width
        page.animate()
            .translationX(
                when {
                    position <= -1f || position >= 1f -> 0f
                    position == 0f -> 1f
                    else -> 1f - abs(position)
                }
            )
            .setListener(null)
    }
}
