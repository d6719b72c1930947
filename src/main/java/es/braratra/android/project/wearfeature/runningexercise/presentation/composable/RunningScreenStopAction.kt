/*
 * Stops a running exercise: it copies the started training's video details into the shared
 * session, notifies the caller with false, saves through the view model and then shows the exit
 * dialog.
 */
package es.braratra.android.project.wearfeature.runningexercise.presentation.composable

import android.content.Context
import session.WearSessionHolder
import es.braratra.android.project.data.model.appconfig.SportActivityTypes
import es.braratra.android.project.wearfeature.runningexercise.presentation.viewModel.RunningViewModel

private class RunningScreenStopAction(
    private val viewModel: RunningViewModel,
    private val onStopPressed: (SportActivityTypes, Boolean) -> Unit,
    private val sportType: SportActivityTypes,
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        val startTraining = viewModel.sessionDataSource.getStartTraining()
        // Copies the started training into the shared session data source
        val sessionDataSource = WearSessionHolder.session
        sessionDataSource.setVideoId(startTraining.videoId)
        sessionDataSource.setVideoDiscipline(startTraining.disciplineName)
        sessionDataSource.setVideoTrainer(startTraining.trainerName)
        sessionDataSource.setVideoUrl(startTraining.imageUrl)
        sessionDataSource.setVideoDuration(startTraining.duration)
        // The copy runs first, so the shared session already holds these video fields when the
        // callback and the save run.
        onStopPressed(sportType, false)
        viewModel.onSavePressed(context)
        // The exit dialog is requested only after the save call returns.
        viewModel.showExitDialog()
    }
}
