/*
 * Clears the stored start training by replacing it with a fresh StartTrainingBo, then asks the
 * view model to show its exit dialog.
 */
package es.braratra.android.project.wearfeature.runningexercise.presentation.composable

import es.braratra.android.project.data.model.startTraining.StartTrainingBo
import es.braratra.android.project.wearfeature.runningexercise.presentation.viewModel.RunningViewModel

internal class RunningScreenResetAction(
    private val viewModel: RunningViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.sessionDataSource.setStartTraining(StartTrainingBo())
        viewModel.showExitDialog()
    }
}
