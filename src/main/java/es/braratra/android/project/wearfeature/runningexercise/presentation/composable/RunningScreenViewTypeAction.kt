/*
 * Advances the running screen to its next view type, keeping the session data source and the
 * Compose state in step.
 */
package es.braratra.android.project.wearfeature.runningexercise.presentation.composable

import androidx.compose.runtime.MutableIntState
import es.braratra.android.project.wearfeature.runningexercise.presentation.viewModel.RunningViewModel

internal class RunningScreenViewTypeAction(
    val viewModel: RunningViewModel,
    val currentViewType: MutableIntState
) : () -> Unit {
    override fun invoke() {
        currentViewType.apply {
            // Cycles through view types 0..4
            intValue = viewModel.sessionDataSource.viewType.let {
                if (it == 4) 0 else it + 1
            }.also {
                viewModel.sessionDataSource.viewType = it
            }
        }
    }
}
