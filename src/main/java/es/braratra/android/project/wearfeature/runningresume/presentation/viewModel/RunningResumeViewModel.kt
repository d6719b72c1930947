/*
 * Holds the state of the running summary screen. It loads the in-progress track, discards it, or
 * saves it and can queue a transfer to the paired device. All screen data lives in one Compose
 * MutableState, and each action replaces it through setUiState with a copy of the current value.
 * Storage calls run on the io dispatcher, and state writes switch back to main. Incoming Wearable
 * messages are also kept in that state.
 */
package es.braratra.android.project.wearfeature.runningresume.presentation.viewModel

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.work.BackoffPolicy
import androidx.work.NetworkType
import androidx.work.Constraints
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkRequest
import androidx.work.workDataOf
import app.training.state.RunningState
import com.google.android.gms.wearable.MessageClient
import com.google.android.gms.wearable.MessageEvent
import es.braratra.android.project.commonfeatures.usecases.SportTrackQueryUseCase
import es.braratra.android.project.commonfeatures.usecases.SportTrackSaveUseCase
import es.braratra.android.project.commonfeatures.usecases.SportTrackUseCase
import es.braratra.android.project.commonwearable.worker.SendTrainingListToDeviceWorker
import es.braratra.android.project.data.model.appconfig.SportActivityTypes
import es.braratra.android.project.data.model.startTraining.StartTrainingBo
import es.braratra.android.project.data.repository.util.CoroutineDispatchers
import es.braratra.android.project.data.repository.util.Resource
import session.SessionDataSource
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RunningResumeViewModel(
    val dispatchers: CoroutineDispatchers,
    val saveLocalTrainingUseCase: SportTrackSaveUseCase,
    val getLocalRunningUseCase: SportTrackQueryUseCase,
    val deleteLocalRunningUseCase: SportTrackUseCase,
    val sessionDataSource: SessionDataSource
) : ViewModel(), MessageClient.OnMessageReceivedListener {
    /**
     * Backing holder; uiState exposes only its current snapshot, so writes go through setUiState.
     */
    private val _uiState: MutableState<RunningState> = mutableStateOf(RunningState())

    val uiState: RunningState
        get() = _uiState.value

    /**
     * Resets isMessageHandled to false with each new message, so the consumer can tell an
     * unhandled message arrived; other fields are kept.
     */
    override fun onMessageReceived(message: MessageEvent) {
        setUiState(uiState.copy(isMessageHandled = false, message = message))
    }

    fun getCurrentRunning() {
        viewModelScope.launch(dispatchers.io) {
            // Uses the same fixed id as onDiscardPressed; only a Success result changes state, and
            // any other result is dropped silently.
            val result = getLocalRunningUseCase.getTrackById(-999999L)
            if (result is Resource.Success) {
                withContext(dispatchers.main) {
                    setUiState(uiState.copy(sportTrack = result.data))
                }
            }
        }
    }

    fun onDiscardPressed() {
        viewModelScope.launch(dispatchers.io) {
            // Collects for as long as viewModelScope lives, setting isRunningDeleted on every
            // Success emission.
            deleteLocalRunningUseCase.observeTrackDetails(-999999L).collect { result ->
                if (result is Resource.Success) {
                    withContext(dispatchers.main) {
                        setUiState(
                            uiState.copy(
                                isRunningDeleted = true
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Tracks the active save collection so that a repeated press cancels the earlier one and does
     * not collect twice.
     */
    private var saveJob: Job? = null

    fun onSavePressed(context: Context, sportType: SportActivityTypes) {
        saveJob?.cancel()
        saveJob = viewModelScope.launch(dispatchers.io) {
            // Each Success emission enqueues a new work request when sync is on, so a flow that
            // emits twice queues two transfers.
            saveLocalTrainingUseCase.observeSavedTrackId().collect { result ->
                if (result is Resource.Success) {
                    if (sessionDataSource.isSyncWithDeviceEnabled()) {
                        // The work waits for a connected network.
                        val myConstraints = Constraints.Builder()
                            .setRequiredNetworkType(NetworkType.CONNECTED)
                            .build()

                        // Passes the sport type to the worker as its raw value under this key.
                        val inputData = workDataOf("SPORT_TYPE_KEY" to sportType.value)

                        // With linear backoff, each retry waits one more
                        // WorkRequest.MIN_BACKOFF_MILLIS than the previous one.
                        val sendTrainingWorkRequest = OneTimeWorkRequestBuilder<SendTrainingListToDeviceWorker>()
                            .setBackoffCriteria(
                                BackoffPolicy.LINEAR,
                                WorkRequest.MIN_BACKOFF_MILLIS,
                                TimeUnit.MILLISECONDS
                            )
                            .setConstraints(myConstraints)
                            .setInputData(inputData)
                            .build()
                        // Sends the saved training to the paired device
                        WorkManager.getInstance(context).enqueue(sendTrainingWorkRequest)
                    }
                    // Runs whether or not sync is enabled, so the save is reported even when
                    // nothing is queued.
                    withContext(dispatchers.main) {
                        setUiState(
                            uiState.copy(
                                isRunningSaved = true
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Resets only the four session values; uiState is left untouched.
     */
    fun clearSession() {
        sessionDataSource.setTrainingStarted(false)
        sessionDataSource.setTrainingRunning(false)
        sessionDataSource.setStartTraining(StartTrainingBo())
        sessionDataSource.setTrainingPaused(false)
    }

    /**
     * Clears just the milestone, keeping every other field.
     */
    fun resetUiState() {
        setUiState(
            uiState.copy(
                milestone = null
            )
        )
    }

    /**
     * Replaces the whole state, so callers must copy from uiState or they lose the other fields.
     */
    fun setUiState(state: RunningState) {
        _uiState.value = state
    }

    companion object {
        /**
         * toInt truncates toward zero, so 3.7 becomes 3.0f and -1.5 becomes -1.0f; an empty list
         * gives an empty ArrayList.
         */
        fun toFloatList(kilometers: List<Number>): ArrayList<Float> {
            val kilos = arrayListOf<Float>()
            kilometers.forEach { km ->
                kilos.add(km.toInt().toFloat())
            }
            return kilos
        }
    }
}
