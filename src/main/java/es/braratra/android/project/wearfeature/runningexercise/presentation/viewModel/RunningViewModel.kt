/*
 * Keeps the state of a watch running screen in one RunningState and feeds it from local track
 * storage, the workout session and the wearable data layer. Every change reads the current state,
 * copies it with a few fields altered and writes it back through setUiState. Incoming messages and
 * song data events update that state directly. The flows started in onCreate and the results of
 * save and discard switch to the main dispatcher before they write. User actions collect use-case
 * flows on the IO dispatcher, and a save can also enqueue a WorkManager job that sends the
 * training list when a network is available.
 */
package es.braratra.android.project.wearfeature.runningexercise.presentation.viewModel

import android.Manifest
import android.content.Context
import android.os.Build
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkRequest
import androidx.work.workDataOf
import com.google.android.gms.wearable.DataClient
import com.google.android.gms.wearable.DataEvent
import com.google.android.gms.wearable.DataEventBuffer
import com.google.android.gms.wearable.DataMapItem
import com.google.android.gms.wearable.MessageClient
import com.google.android.gms.wearable.MessageEvent
import es.braratra.android.project.commonfeatures.usecases.SportTrackQueryUseCase
import es.braratra.android.project.commonfeatures.usecases.SportTrackSaveUseCase
import es.braratra.android.project.commonfeatures.usecases.SportTrackUseCase
import es.braratra.android.project.commonfeatures.usecases.WearRunningStateUseCase
import es.braratra.android.project.commonwearable.domain.MusicControllerUseCase
import es.braratra.android.project.commonwearable.worker.SendTrainingListToDeviceWorker
import es.braratra.android.project.data.model.appconfig.SportActivityTypes
import es.braratra.android.project.data.model.running.RunningGoalBo
import es.braratra.android.project.data.model.sportTrack.SportTrackBo
import es.braratra.android.project.data.model.startTraining.StartTrainingBo
import es.braratra.android.project.data.repository.util.CoroutineDispatchers
import es.braratra.android.project.data.repository.util.Resource
import session.SessionDataSource
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import app.training.state.RunningState
import app.music.PlaybackState
import java.util.concurrent.TimeUnit

/**
 * Implements both wearable listener interfaces, so once it is registered with MessageClient and
 * DataClient, messages and data changes land in the same UI state as the local flows.
 */
class RunningViewModel(
    private val dispatchers: CoroutineDispatchers,
    private val saveLocalTrainingUseCase: SportTrackSaveUseCase,
    private val getLocalRunningUseCase: SportTrackQueryUseCase,
    private val controlWearRunningUseCase: WearRunningStateUseCase,
    private val sendMusicActionToMobile: MusicControllerUseCase,
    private val deleteLocalRunningUseCase: SportTrackUseCase,
    val sessionDataSource: SessionDataSource,
) : ViewModel(),
    MessageClient.OnMessageReceivedListener,
    DataClient.OnDataChangedListener {

    /**
     * Holds a Compose snapshot state, so composables that read getUiState() recompose whenever
     * setUiState stores a new copy.
     */
    private val uiState = mutableStateOf(RunningState())

    /**
     * POST_NOTIFICATIONS is a runtime permission only from API 33, so older devices get the
     * three-permission array.
     */
    val requiredPermissions = if (Build.VERSION.SDK_INT >= 33) {
        arrayOf(
            Manifest.permission.BODY_SENSORS,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACTIVITY_RECOGNITION,
            Manifest.permission.POST_NOTIFICATIONS,
        )
    } else {
        arrayOf(
            Manifest.permission.BODY_SENSORS,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACTIVITY_RECOGNITION,
        )
    }

    /**
     * Stores the received message and flags whether it asks to start a training.
     */
    override fun onMessageReceived(messageEvent: MessageEvent) {
        // Each new message clears isMessageHandled, which showExitDialog sets back to true.
        // shouldVibrate needs an exact path match, so "/start_training/" would not vibrate.
        setUiState(
            getUiState().copy(
                isMessageHandled = false,
                message = messageEvent,
                shouldVibrate = messageEvent.path == "/start_training",
            ),
        )
    }

    override fun onDataChanged(events: DataEventBuffer) {
        // Only the phone's song ("/wear_path_running_music_changed", type "song", its fields in
        // "wear_key_song") updates the music field. Any other event leaves the UI state unchanged.
        events.forEach { dataEvent ->
            val item = dataEvent.takeIf { it.type == DataEvent.TYPE_CHANGED }?.let { DataMapItem.fromDataItem(it.dataItem) }
            // Events that are not TYPE_CHANGED give a null item, and so does a wrong type or path,
            // so the chain ends in null. A missing song name becomes "" through orEmpty, and a
            // missing flag reads as false from the DataMap.
            val event = item?.dataMap
                ?.takeIf { it.getString("wear_message_type") == "song" && item.uri.path == "/wear_path_running_music_changed" }
                ?.getDataMap("wear_key_song")?.let {
                    PlaybackState(it.getString("songName").orEmpty(), it.getString("artistName").orEmpty(),
                        it.getBoolean("isPlaying"), it.getBoolean("canSkipPrev"), it.getBoolean("canSkipNext"))
                }
            // The type check also filters out the nulls. Buffered events are applied in order, so
            // the last matching song in one buffer is what remains.
            if (event is PlaybackState) {
                setUiState(getUiState().copy(music = event))
            }
        }
    }

    /**
     * Returns the current snapshot. Callers that want changes must read it again after setUiState.
     */
    fun getUiState(): RunningState = uiState.value

    /**
     * Both collectors keep running until viewModelScope is cancelled when the ViewModel is
     * cleared.
     */
    fun onCreate() {
        viewModelScope.launch(dispatchers.io) {
            getLocalRunningUseCase.observeLastTrack().collect { sportTrack ->
                withContext(dispatchers.main) {
                    // Uses equals, so an emission that matches the stored track writes nothing and
                    // causes no recomposition.
                    if (sportTrack != getUiState().sportTrack) {
                        setUiState(
                            getUiState().copy(
                                sportTrack = sportTrack as SportTrackBo?,
                            ),
                        )
                    }
                }
            }
        }

        viewModelScope.launch(dispatchers.io) {
            getLocalRunningUseCase.observeAllTracks().collect { runningList ->
                withContext(dispatchers.main) {
                    // Only the first element is used: for [a, b] the milestone becomes a.
                    val runningTarget = (runningList as List<RunningGoalBo>).firstOrNull()
                    // An empty list gives a null milestone. Any change of milestone clears
                    // isMilestoneHandled, so the new target starts as not handled.
                    if (runningTarget != getUiState().milestone) {
                        setUiState(
                            getUiState().copy(
                                milestone = runningTarget,
                                isMilestoneHandled = false,
                            ),
                        )
                    }
                }
            }
        }
    }

    fun onDiscardPressed() {
        viewModelScope.launch(dispatchers.io) {
            // fixed id of the locally stored running
            deleteLocalRunningUseCase.observeTrackDetails(-999999L).collectLatest {
                // Loading or error emissions are ignored. Because collectLatest keeps collecting,
                // every later Success sets the flag again.
                if (it is Resource.Success) {
                    withContext(dispatchers.main) {
                        setUiState(getUiState().copy(isRunningDeleted = true))
                    }
                }
            }
        }
    }

    /**
     * Marks the current message handled. The next onMessageReceived clears the flag again.
     */
    fun showExitDialog() {
        setUiState(getUiState().copy(isMessageHandled = true))
    }

    fun onPause() {
        // With no active session, pausing does nothing. The collect call suspends until the
        // use-case flow completes.
        if (sessionDataSource.isActive()) {
            viewModelScope.launch(dispatchers.io) {
                // pause running workout
                controlWearRunningUseCase.pauseRunning().collect()
            }
        }
    }

    fun onResume() {
        if (sessionDataSource.isActive()) {
            viewModelScope.launch(dispatchers.io) {
                // resume running workout
                controlWearRunningUseCase.resumeRunning().collect()
            }
        }
    }

    /**
     * Each Success emission runs three steps in order: finish the saved session, enqueue the sync,
     * then flag the UI. Each collect finishes before the next step starts.
     */
    fun onSavePressed(context: Context) {
        viewModelScope.launch(dispatchers.io) {
            saveLocalTrainingUseCase.observeSavedTrackId().collectLatest {
                if (it is Resource.Success) {
                    // save workout
                    if (sessionDataSource.isActive()) {
                        // Ends the session through the saving path, unlike
                        // onStopWithoutReleasingData, which calls finishRunning.
                        controlWearRunningUseCase.finishSaveRunning().collect()
                    }

                    // sync last training with mobile
                    if (sessionDataSource.isWatchConnected()) {
                        // The job is held back until any connected network is available.
                        val constraints = Constraints.Builder()
                            .setRequiredNetworkType(NetworkType.CONNECTED)
                            .build()

                        val inputData = workDataOf(
                            "SPORT_TYPE_KEY" to SportActivityTypes.Running().value,
                        )

                        // With linear backoff from the 10-second minimum, retries wait 10 s, 20 s,
                        // 30 s and so on.
                        val storeTrainingRequest =
                            OneTimeWorkRequestBuilder<SendTrainingListToDeviceWorker>()
                                .setBackoffCriteria(
                                    BackoffPolicy.LINEAR,
                                    WorkRequest.MIN_BACKOFF_MILLIS,
                                    TimeUnit.MILLISECONDS,
                                )
                                .setConstraints(constraints)
                                .setInputData(inputData)
                                .build()

                        // The context is used only to obtain the WorkManager instance.
                        WorkManager.getInstance(context).enqueue(storeTrainingRequest)
                    }

                    // Runs whether or not the sync job was enqueued, so isRunningSaved reports the
                    // local save only.
                    withContext(dispatchers.main) {
                        setUiState(getUiState().copy(isRunningSaved = true))
                    }
                }
            }
        }
    }

    /**
     * Ends the workout without the save step. Nothing is written to the UI state.
     */
    fun onStopWithoutReleasingData() {
        if (sessionDataSource.isActive()) {
            viewModelScope.launch(dispatchers.io) {
                // finish running workout
                controlWearRunningUseCase.finishRunning().collect()
            }
        }
    }

    /**
     * Resets the session flags and the start data only. The UI state keeps its current values.
     */
    fun resetTrainingSession() {
        sessionDataSource.setActive(false)
        sessionDataSource.setFinished(false)
        sessionDataSource.setStartTraining(StartTrainingBo())
        sessionDataSource.setReady(false)
    }

    /**
     * The music actions never write the UI state. The music field changes only when a song event
     * reaches onDataChanged.
     */
    fun sendPlayOrPauseAction() {
        viewModelScope.launch(dispatchers.io) {
            sendMusicActionToMobile.playAndPause().collect()
        }
    }

    fun sendSkipNextAction() {
        viewModelScope.launch(dispatchers.io) {
            sendMusicActionToMobile.skipNext().collect()
        }
    }

    fun sendSkipPreviousAction() {
        viewModelScope.launch(dispatchers.io) {
            sendMusicActionToMobile.skipPrevious().collect()
        }
    }

    /**
     * Clears only isMilestoneHandled, so the same milestone counts as not handled again, and every
     * other field is kept.
     */
    fun resetUiState() {
        setUiState(
            getUiState().copy(
                isMilestoneHandled = false,
            ),
        )
    }

    /**
     * Replaces the whole state. Callers must pass a copy built from getUiState(), or the fields
     * they leave out are reset.
     */
    fun setUiState(state: RunningState) {
        uiState.value = state
    }
}
