/*
 * Toggles a running exercise between paused and running, and tells both the caller and the view
 * model.
 */
package es.braratra.android.project.wearfeature.runningexercise.presentation.composable

import es.braratra.android.project.data.model.appconfig.SportActivityTypes
import es.braratra.android.project.wearfeature.runningexercise.presentation.viewModel.RunningViewModel

internal class RunningScreenPlayPauseAction(
    private val onPlayOrPausePressed: (Boolean, SportActivityTypes) -> Unit,
    private val isExercisePaused: Boolean,
    private val sportType: SportActivityTypes,
    private val viewModel: RunningViewModel
) : () -> Unit {
    override fun invoke() {
        // Passes the new paused state: with the captured isExercisePaused false, it sends true and
        // then calls onPause.
        onPlayOrPausePressed(!isExercisePaused, sportType)
        if (isExercisePaused) viewModel.onResume() else viewModel.onPause()
    }
}
