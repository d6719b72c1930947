/*
 * A smooth scroller that moves at a fixed physical speed, one inch per MILLISECONDS_PER_INCH
 * milliseconds, whatever the screen density.
 */
package es.braratra.android.project.onboarding.ui.widget

import android.content.Context
import android.util.DisplayMetrics

import androidx.recyclerview.widget.LinearSmoothScroller

internal class OptionsGridScroller(context: Context?) : LinearSmoothScroller(context) {

    /**
     * The result is milliseconds per pixel: at 160 dpi this is 250 / 160 = 1.5625 ms, and at 480
     * dpi about 0.52 ms.
     */
    public override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float =
        MILLISECONDS_PER_INCH / displayMetrics.densityDpi

    companion object {
        // Change this variable to change smooth scroller speed
        private const val MILLISECONDS_PER_INCH = 250f
    }
}
