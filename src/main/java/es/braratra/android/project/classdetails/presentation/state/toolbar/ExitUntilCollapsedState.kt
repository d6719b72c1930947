/*
 * Holds a toolbar scroll state built from a height range and a scroll value, passing both straight
 * to ToolbarScrollState. Its companion supplies a map-based Saver that stores the minimum height,
 * maximum height and scroll value as three entries, and rebuilds a new state from those entries,
 * so the state can be kept across recreation, for example with rememberSaveable.
 */
package es.braratra.android.project.classdetails.presentation.state.toolbar

import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.mapSaver

class ExitUntilCollapsedState(heightRange: IntRange, scrollValue: Int = 0) : ToolbarScrollState(heightRange, scrollValue) {

    /**
     * On restore, any entry that is missing or not an Int falls back to 0, so an empty map yields
     * the range 0..0 with scroll 0.
     */
    companion object {
        /**
         * The default [Saver] implementation for [ExitUntilCollapsedState].
         */
        val saver: Saver<ExitUntilCollapsedState, Any> =
            mapSaver(
                save = {
                    mapOf(
                        "minHeight" to it.minHeight,
                        "maxHeight" to it.maxHeight,
                        "scrollValue" to it.scrollValue
                    )
                },
                restore = {
                    ExitUntilCollapsedState(
                        heightRange = IntRange(
                            it["minHeight"] as? Int ?: 0,
                            it["maxHeight"] as? Int ?: 0
                        ),
                        scrollValue = it["scrollValue"] as? Int ?: 0
                    )
                }
            )
    }
}
