/*
 * Animates a view's alpha to the given value over the given duration and returns the animator for
 * further chaining.
 */
package es.braratra.sdosproject.inditexcms.util

import android.view.View
import android.view.ViewPropertyAnimator

fun setAnimatedAlpha(
    view: View,
    durationAnimation: Long,
    value: Float
): ViewPropertyAnimator =
    view.animate()
        .alpha(value)
        .setDuration(durationAnimation)
