/*
 * Holds the Compose state behind a training summary screen and updates it from incoming Wearable
 * messages, local track use cases and direct setters. Loading, discarding and saving run on the io
 * dispatcher and write the state back on the main dispatcher. Every update except setUiState
 * copies the current state, so the fields it does not name keep their values. Saving enqueues a
 * WorkManager upload request for each successful save emission. resetSession clears the flags on
 * the injected session source and the values on the holder's session.
 */
package es.braratra.android.project.wearfeature.trainingresume.presentation.viewmodel

import android.content.Context

import session.WearSessionHolder
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager

import com.google.android.gms.wearable.MessageClient
import com.google.android.gms.wearable.MessageEvent

import es.braratra.android.project.commonfeatures.usecases.SportTrackListUseCase
import es.braratra.android.project.commonfeatures.usecases.SportTrackSaveUseCase
import es.braratra.android.project.commonfeatures.usecases.SportTrackUseCase
import es.braratra.android.project.commonwearable.worker.SendTrainingListToDeviceWorker
import es.braratra.android.project.data.model.appconfig.SportActivityTypes
import es.braratra.android.project.data.repository.util.CoroutineDispatchers
import es.braratra.android.project.data.repository.util.Resource

import session.SessionDataSource
import app.training.state.TrainingExerciseState

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import java.util.concurrent.TimeUnit

/**
 * Implementing OnMessageReceivedListener lets this instance be passed to a MessageClient, but this
 * class only handles the callback and never registers itself.
 */
class TrainingResumeViewModel(
    private val dispatchers: CoroutineDispatchers,
    private val saveLocalTrainingUseCase: SportTrackSaveUseCase,
    private val getLocalTrainingUseCase: SportTrackListUseCase,
    private val deleteAllLocalSportTrackUseCase: SportTrackUseCase,
    val sessionDataSource: SessionDataSource,
) : ViewModel(), MessageClient.OnMessageReceivedListener {

    private val _uiState: MutableState<TrainingExerciseState> =
        mutableStateOf(TrainingExerciseState())
    /**
     * Compose readers recompose when the state changes because this getter reads the MutableState
     * on every call.
     */
    val uiState: TrainingExerciseState get() = _uiState.value

    /**
     * Only the message and its handled flag change; every other field of the state is kept.
     */
    override fun onMessageReceived(message: MessageEvent) {
        _uiState.value = uiState.copy(
            message = message,
            isMessageHandled = false,
        )
    }

    /**
     * Reads the track once by the fixed id, and only a Success result changes the state; any other
     * result leaves the previous sportTrack in place.
     */
    fun getCurrentTraining() {
        viewModelScope.launch(dispatchers.io) {
            val sportTrack = getLocalTrainingUseCase.getTrackById(-999999L)
            if (sportTrack is Resource.Success) {
                withContext(dispatchers.main) {
                    _uiState.value = uiState.copy(
                        sportTrack = sportTrack.data,
                    )
                }
            }
        }
    }

    /**
     * Keeps collecting until viewModelScope is cancelled, so each later Success emission rewrites
     * isTrainingDeleted, and null data becomes false. Unlike saves, repeated presses are not
     * tracked, so each press starts another collector.
     */
    fun onDiscardPressed() {
        viewModelScope.launch(dispatchers.io) {
            deleteAllLocalSportTrackUseCase.observeTrackDetails(
                -999999L,
            ).collectLatest { track ->
                if (track is Resource.Success) {
                    withContext(dispatchers.main) {
                        _uiState.value = uiState.copy(isTrainingDeleted = track.data ?: false)
                    }
                }
            }
        }
    }

    /**
     * Keeps the running save collector so a new save press can cancel it before starting another.
     */
    private var saveJob: Job? = null

    fun onSavePressed(context: Context, sportType: SportActivityTypes) {
        saveJob?.cancel()
        saveJob = viewModelScope.launch(dispatchers.io) {
            // Every Success emission enqueues another upload request and sets isTrainingSaved
            // again. Collection lasts until the next save press or until viewModelScope is
            // cancelled, so later emissions also enqueue.
            saveLocalTrainingUseCase.observeSavedTrackId().collectLatest { trackId ->
                if (trackId is Resource.Success) {
                    // With a CONNECTED requirement, the request waits until some network is
                    // available before the worker runs.
                    val constraints = Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build()

                    val inputData = Data.Builder()
                        .putString("SPORT_TYPE_KEY", sportType.value)
                        .build()

                    // The 10 ms linear backoff is below WorkManager's minimum, so WorkManager
                    // clamps retries to that minimum.
                    val myWorkRequest = OneTimeWorkRequestBuilder<SendTrainingListToDeviceWorker>()
                        .setBackoffCriteria(
                            BackoffPolicy.LINEAR,
                            10,
                            TimeUnit.MILLISECONDS,
                        )
                        .setConstraints(constraints)
                        .setInputData(inputData)
                        .build()

                    // The context is used only to obtain the WorkManager instance.
                    WorkManager.getInstance(context).enqueue(myWorkRequest)

                    withContext(dispatchers.main) {
                        _uiState.value = uiState.copy(isTrainingSaved = true)
                    }
                }
            }
        }
    }

    /**
     * Keeps the message and marks it handled; onMessageReceived sets the flag back to false when
     * the next message arrives.
     */
    fun clearMessage() {
        _uiState.value = uiState.copy(
            isMessageHandled = true,
        )
    }

    /**
     * Replaces the whole state instead of copying it, so any field the caller leaves at its
     * default is reset.
     */
    fun setUiState(value: TrainingExerciseState) {
        _uiState.value = value
    }

    /**
     * The active, in-progress and paused flags are cleared before the shared values are reset.
     */
    fun resetSession() {
        sessionDataSource.setSessionActive(false)
        sessionDataSource.setTrainingInProgress(false)
        sessionDataSource.setSessionPaused(false)
        // The shared session data source is cleared as well
        val sharedSessionDataSource = WearSessionHolder.session
        sharedSessionDataSource.setSessionStartTime(null)
        sharedSessionDataSource.setSessionPauseTime(null)
        sharedSessionDataSource.setSessionSportType(null)
        sharedSessionDataSource.setSessionTrackId(null)
        sharedSessionDataSource.setSessionLastLocation(null)
    }
}
