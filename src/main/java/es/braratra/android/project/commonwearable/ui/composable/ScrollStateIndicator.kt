package es.braratra.android.project.commonwearable.ui.composable

import androidx.compose.foundation.ScrollState
import androidx.wear.compose.material.m_2

/**
 * Two instances are equal and hash alike when they wrap the same ScrollState.
 */
internal class ScrollStateIndicator(
    private val scrollState: ScrollState,
) : m_2 {
    override fun c() = 1

    // Current scroll value as a fraction of the maximum scroll value.
    override fun a(): Float =
        when {
            // A zero denominator returns 0 instead of NaN or infinity.
            scrollState.d.d() == 0 -> 0.0f
            else -> scrollState.a.d().toFloat() / scrollState.d.d()
        }

    // Given size as a fraction of that size plus the maximum scroll value.
    override fun b(scrollIndicatorState: Float): Float =
        when {
            // A zero sum returns 1, avoiding 0/0. A d.d() of 300 with a size of 100 gives 0.25.
            scrollState.d.d() + scrollIndicatorState == 0.0f -> 1f
            else -> scrollIndicatorState / (scrollState.d.d() + scrollIndicatorState)
        }

    override fun equals(other: Any?): Boolean {
        return (other as? ScrollStateIndicator)?.scrollState == scrollState
    }

    override fun hashCode(): Int {
        return scrollState.hashCode()
    }
}
