package es.braratra.android.project.wearfeature.runningexercise.presentation.composable

import es.braratra.android.project.wearfeature.runningexercise.presentation.viewModel.RunningViewModel

private class RunningScreenResetUiStateAction(private val viewModel: RunningViewModel) :
    () -> Unit {
    override fun invoke() {
        // Marks the milestone handled; copy keeps every other UI state field.
        viewModel.uiState = viewModel.uiState.copy(isMilestoneHandled = true)
    }
}
