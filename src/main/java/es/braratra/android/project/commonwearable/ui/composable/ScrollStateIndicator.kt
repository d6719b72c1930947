package es.braratra.android.project.commonwearable.ui.composable

import androidx.compose.foundation.ScrollState
import androidx.wear.compose.material.PositionIndicatorState
import androidx.wear.compose.material.PositionIndicatorVisibility

/**
 * Two instances are equal and hash alike when they wrap the same ScrollState.
 */
internal class ScrollStateIndicator(
    private val scrollState: ScrollState,
) : PositionIndicatorState {
    override fun visibility(scrollableContainerSizePx: Float) = PositionIndicatorVisibility.Show

    // Current scroll value as a fraction of the maximum scroll value.
    override val positionFraction: Float get() =
        when {
            // A zero denominator returns 0 instead of NaN or infinity.
            scrollState.maxValue == 0 -> 0.0f
            else -> scrollState.value.toFloat() / scrollState.maxValue
        }

    // Given size as a fraction of that size plus the maximum scroll value.
    override fun sizeFraction(scrollIndicatorState: Float): Float =
        when {
            // A zero sum returns 1, avoiding 0/0. A maxValue of 300 with a size of 100 gives 0.25.
            scrollState.maxValue + scrollIndicatorState == 0.0f -> 1f
            else -> scrollIndicatorState / (scrollState.maxValue + scrollIndicatorState)
        }

    override fun equals(other: Any?): Boolean {
        return (other as? ScrollStateIndicator)?.scrollState == scrollState
    }

    override fun hashCode(): Int {
        return scrollState.hashCode()
    }
}
