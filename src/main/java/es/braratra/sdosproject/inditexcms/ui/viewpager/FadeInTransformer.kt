/*
 * Cancels ViewPager2's sideways slide by shifting each page back by position times its width, so
 * pages stay in place and crossfade: alpha is 1 minus the distance from center, and 0 from one
 * page away.
 */
package es.braratra.sdosproject.inditexcms.ui.viewpager

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

class FadeInTransformer : ViewPager2.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        page.translationX = -position * page.width
        when {
            position < -1 -> page.alpha = 0F
            position >= 1 -> page.alpha = 0F
            position == 0F -> page.alpha = 1F
            else -> page.alpha = 1F - abs(position)
        }
    }
}
