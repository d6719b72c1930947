/*
 * Marks the current milestone as handled by writing back a copy of the view model's UI state with
 * only that flag changed.
 */
package es.braratra.android.project.wearfeature.runningexercise.presentation.composable

import es.braratra.android.project.wearfeature.runningexercise.presentation.viewModel.RunningViewModel

internal class RunningScreenResetUiStateAction(private val viewModel: RunningViewModel) :
    () -> Unit {
    override fun invoke() {
        viewModel.setUiState(viewModel.getUiState().copy(isMilestoneHandled = true))
    }
}
