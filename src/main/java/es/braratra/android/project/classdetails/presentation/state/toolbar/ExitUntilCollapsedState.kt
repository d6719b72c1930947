package es.braratra.android.project.classdetails.presentation.state.toolbar

import androidx.camera.core.impl.t_2
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.mapSaver

class ExitUntilCollapsedState(heightRange: IntRange, scrollValue: Int) : ToolbarScrollState(heightRange, scrollValue) {

    /**
     * The keys written in save must match those read in restore. The scroll value is stored as an
     * Int, so any fractional offset is dropped when state is restored.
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
                        "scrollValue" to it.scrollValue.value.toInt()
                    )
                },
                restore = {
                    ExitUntilCollapsedState(
                        heightRange = IntRange(
                            t_2.j(it["minHeight"] as? Int),
                            t_2.j(it["maxHeight"] as? Int)
                        ),
                        scrollValue = t_2.j(it["scrollValue"] as? Int)
                    )
                }
            )
    }
}
