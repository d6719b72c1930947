/*
 * Stops an exercise by detaching the view model from the Wearable message and data clients,
 * stopping it without releasing its data, and then notifying the caller with true.
 */
package es.braratra.android.project.wearfeature.runningexercise.presentation.composable

import com.google.android.gms.wearable.DataClient
import com.google.android.gms.wearable.MessageClient
import es.braratra.android.project.data.model.appconfig.SportActivityTypes
import es.braratra.android.project.wearfeature.runningexercise.presentation.viewModel.RunningViewModel

internal class RunningScreenStopAndReleaseAction(
    private val messageClient: MessageClient,
    private val viewModel: RunningViewModel,
    private val dataClient: DataClient,
    private val onStopPressed: (SportActivityTypes, Boolean) -> Unit,
    private val sportType: SportActivityTypes
) : () -> Unit {
    override fun invoke() {
        // Listeners are removed first, so the view model is no longer registered on either client
        // when it is stopped.
        messageClient.removeListener(viewModel)
        dataClient.removeListener(viewModel)
        viewModel.onStopWithoutReleasingData()
        onStopPressed(sportType, true)
    }
}
