package es.braratra.android.project.onboarding.ui.widget

import android.content.Context
import android.util.DisplayMetrics

import androidx.recyclerview.widget.LinearSmoothScroller

// Change this class to change smooth scroller speed
internal class OptionsLinearScroller(context: Context?) : LinearSmoothScroller(context) {

    /**
     * Density cancels out. At 320 dpi, 250 / 320 ≈ 0.78 ms per pixel, which is still 250 ms per
     * inch.
     */
    public override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float =
        MILLISECONDS_PER_INCH / displayMetrics.densityDpi

    companion object {
        // Change this variable to change smooth scroller speed
        private const val MILLISECONDS_PER_INCH = 250f
    }
}
