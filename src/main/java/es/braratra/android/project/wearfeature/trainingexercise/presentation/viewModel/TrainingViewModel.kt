package es.braratra.android.project.wearfeature.trainingexercise.presentation.viewModel

import android.Manifest
import android.content.Context
import android.os.Build
import session.WearSessionHolder
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import app.training.state.TrainingExerciseState
import androidx.lifecycle.viewModelScope
import androidx.work.WorkManager
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collect
import com.google.android.gms.wearable.DataClient
import com.google.android.gms.wearable.DataEvent
import com.google.android.gms.wearable.DataEventBuffer
import com.google.android.gms.wearable.DataMapItem
import com.google.android.gms.wearable.MessageClient
import com.google.android.gms.wearable.MessageEvent
import es.braratra.android.project.commonfeatures.usecases.SportTrackListUseCase
import es.braratra.android.project.commonfeatures.usecases.SportTrackSaveUseCase
import es.braratra.android.project.commonfeatures.usecases.SportTrackUseCase
import es.braratra.android.project.commonwearable.domain.VideoControllerUseCase
import es.braratra.android.project.commonwearable.worker.SendTrainingListToDeviceWorker
import es.braratra.android.project.data.model.appconfig.SportActivityTypes
import es.braratra.android.project.data.model.sportTrack.SportTrackBo
import es.braratra.android.project.data.repository.util.CoroutineDispatchers
import es.braratra.android.project.data.repository.util.Resource
import session.SessionDataSource
import app.video.TrainingVideo
import java.util.concurrent.TimeUnit

/**
 * ViewModel responsible for managing the state of the Training screen.
 * This ViewModel handles the business logic for training tracking, data observation,
 * and actions like saving or deleting training.
 *
 * @property dispatchers Coroutine dispatchers for different threading needs.
 * @property saveLocalTrainingUseCase Use case responsible for saving the training in the local database.
 * @property getLocalTrainingUseCase Use case responsible for retrieving the local training data.
 * @property sendVideoActionToMobile Use case responsible for sending video-related actions to the connected mobile device.
 * @property deleteAllLocalSportTrackUseCase Use case responsible for deleting the training data from the local database.
 * @property sessionDataSource The session data source used to track session information.
 */
class TrainingViewModel(
    val dispatchers: CoroutineDispatchers,
    private val saveLocalTrainingUseCase: SportTrackSaveUseCase,
    private val getLocalTrainingUseCase: SportTrackListUseCase,
    private val sendVideoActionToMobile: VideoControllerUseCase,
    private val deleteAllLocalSportTrackUseCase: SportTrackUseCase,
    val sessionDataSource: SessionDataSource,
) : ViewModel(), MessageClient.OnMessageReceivedListener, DataClient.OnDataChangedListener {

    // UI state for the Training screen, represented by an instance of TrainingExerciseState
    private val uiState = mutableStateOf(TrainingExerciseState())

    /**
     * POST_NOTIFICATIONS became a runtime permission only in API 33, so it is requested only
     * there.
     */
    val requiredPermissions: Array<String> = if (Build.VERSION.SDK_INT >= 33){ // Android 13 or higher
        arrayOf(
            Manifest.permission.BODY_SENSORS,
            Manifest.permission.ACTIVITY_RECOGNITION,
            Manifest.permission.POST_NOTIFICATIONS
        )
    } else {
        arrayOf(
            Manifest.permission.BODY_SENSORS,
            Manifest.permission.ACTIVITY_RECOGNITION
        )
    }

    // Function to get the uiState outside the class
    fun getUiState(): TrainingExerciseState {
        return uiState.value
    }

    /**
     * Called when a message is received from the Wearable message listener.
     * Updates the UI state with the received message and flags for vibration.
     *
     * @param message The message event containing data from the wearable device.
     */
    override fun onMessageReceived(message: MessageEvent) {
        // isMessageHandled is reset so the UI processes each new message. Vibration is requested
        // only for the exact "/start_training" path.
        setUiState(getUiState().copy(
            message = message,
            shouldVibrate = message.path == "/start_training",
            isMessageHandled = false,
        ))
    }

    /**
     * Called when changes are detected in the DataLayer.
     * Processes DataEvents to update the UI state with relevant information.
     *
     * @param dataEventBuffer The buffer containing data events from the wearable device.
     */
    override fun onDataChanged(dataEventBuffer: DataEventBuffer) {
        dataEventBuffer.forEach { event ->
            // The phone's video state ("/wear_path_training_video_changed", type "video", its
            // fields in "wear_key_video"); a finished video stops the training.
            val item = event.takeIf { it.type == DataEvent.TYPE_CHANGED }?.let { DataMapItem.fromDataItem(it.dataItem) }
            val dataEvent = item?.dataMap
                ?.takeIf { it.getString("wear_message_type") == "video" && item.uri.path == "/wear_path_training_video_changed" }
                ?.getDataMap("wear_key_video")?.let { TrainingVideo(it.getBoolean("isPlaying"), it.getBoolean("isFinished")) }
            when (dataEvent) {
                is TrainingVideo -> {
                    // Equal sessions are ignored, so a repeated event does not reset videoHandled
                    // and replay the video handling.
                    if (dataEvent != getUiState().video) {
                        setUiState(getUiState().copy(
                            video = dataEvent,
                            videoHandled = false,
                        ))
                    }
                }
                else -> Unit
            }
        }
    }

    /**
     * Observes and handles changes in the sport track.
     * Uses a coroutine to collect updates to the sport track via observeTrackChanges().
     * Only updates the state when the received track differs from the current one.
     */
    fun onCreate() {
        // Collection runs on io; each value is compared and written on main, where the UI reads
        // the state.
        viewModelScope.launch(dispatchers.io) {
            getLocalTrainingUseCase.observeTrackChanges().collect { value ->
                withContext(dispatchers.main) {
                    // Identical tracks are skipped to avoid redundant recompositions.
                    if (value != getUiState().sportTrack) {
                        setUiState(getUiState().copy(
                            sportTrack = value as SportTrackBo?,
                        ))
                    }
                }
            }
        }
    }

    /**
     * Finishes the current training.
     *
     * If no duration was planned or the recorded track reaches at least 10% of the planned duration,
     * the training is saved and, when a node is connected, a one-time work request is enqueued to send
     * the training list to the device. Otherwise the local training is deleted.
     *
     * @param duration The planned duration of the training.
     * @param context The context used to enqueue the work request.
     * @param sportType The type of sport (e.g., swimming, running) associated with the training session.
     */
    fun onFinishTraining(
        duration: Int,
        context: Context,
        sportType: SportActivityTypes
    ) {
        viewModelScope.launch(dispatchers.io) {
            // The same fixed id is used by the delete branch below; both must refer to the same
            // local track.
            val savedTrack = getLocalTrainingUseCase.getTrackById(-999999L)
            val track = (savedTrack as? Resource.Success<*>)?.data as SportTrackBo?

            val durationTrack = (track?.duration?.toLong()?.div(1000)?: 0L)

            // getDuration() is divided by 1000, so the track length is compared in seconds. For
            // example, a planned 600 with a 65000 ms track gives 65 * 100 / 600 = 10, which is
            // saved. A 59000 ms track gives 9 after integer truncation, which is deleted. A
            // duration of 0 skips the division and yields 0.
            val percentageDone = if (duration != 0) ((durationTrack*100)/duration).toInt() else 0

            // A zero planned duration always saves, whatever was recorded. A missing or
            // non-Success track counts as 0 seconds, so it is deleted unless the duration is 0.
            if (duration == 0 || percentageDone >= 10) {
                // Proceed with save
                viewModelScope.launch(dispatchers.io) {
                    // Every Success emission from this flow saves the state and, with a node
                    // connected, enqueues another request.
                    saveLocalTrainingUseCase.observeSavedTrackId().collect { savedTrackId ->
                        if (savedTrackId is Resource.Success<*>) {
                            val sportTypeToSend =  sportType.value

                            // The request is enqueued only while a node is connected, but
                            // isTrainingSaved is still set when none is.
                            if (sessionDataSource.hasConnectedNode()) {
                                // Enqueue a background task that sends the training list to the device.
                                val constraints = Constraints.Builder()
                                    .setRequiredNetworkType(NetworkType.CONNECTED)
                                    .build()

                                // The sport type reaches the worker only through this input data
                                // key.
                                val data = Data.Builder()
                                    .putString("SPORT_TYPE_KEY", sportTypeToSend)
                                    .build()

                                val workRequest = OneTimeWorkRequestBuilder<SendTrainingListToDeviceWorker>()
                                    .setBackoffCriteria(BackoffPolicy.LINEAR, 500, TimeUnit.MILLISECONDS)
                                    .setConstraints(constraints)
                                    .setInputData(data)
                                    .build()

                                WorkManager.getInstance(context).enqueue(workRequest)
                            }

                            withContext(dispatchers.main) {
                                setUiState(getUiState().copy(
                                    isTrainingSaved = true,
                                ))
                            }
                        }
                    }
                }
            } else {
                // Proceed with delete
                viewModelScope.launch(dispatchers.io) {
                    deleteAllLocalSportTrackUseCase.observeTrackDetails(-999999L).collect { result ->
                        if (result is Resource.Success) {
                            withContext(dispatchers.main) {
                                setUiState(getUiState().copy(
                                    isTrainingDeleted = (result.data == true),
                                ))
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Sends a play or pause command request to the mobile connected device
     * via DataLayer.
     */
    fun sendPlayOrPauseAction() {
        // This is a no-op without an active session; the skip actions below send regardless of
        // session state.
        if (sessionDataSource.isSessionActive()) {
            viewModelScope.launch(dispatchers.io) {
                sendVideoActionToMobile.playAndPause().collect()
            }
        }
    }

    /**
     * Toggles the play and pause state of the video associated with the current training session.
     *
     * If a session is active, this function sends a play or pause
     * command to the mobile connected device via DataLayer.
     *
     */
    fun togglePlayOrPause() {
        // This has the same guard and action as sendPlayOrPauseAction.
        if (sessionDataSource.isSessionActive()) {
            viewModelScope.launch(dispatchers.io) {
                sendVideoActionToMobile.playAndPause().collect()
            }
        }
    }

    /**
     * Sends a request to the mobile connected device
     * via DataLayer to skip to the next video.
     */
    fun sendSkipNextAction() {
        // No session check here, unlike play/pause and stop.
        viewModelScope.launch(dispatchers.io) {
            sendVideoActionToMobile.skipForward().collect()
        }
    }

    /**
     * Sends a request to the mobile connected device
     * via DataLayer to skip to the previous video.
     */
    fun sendSkipPreviousAction() {
        viewModelScope.launch(dispatchers.io) {
            sendVideoActionToMobile.skipBackward().collect()
        }
    }

    /**
     * Stops the current training action.
     *
     * Sends a stop command to the mobile device via DataLayer
     * if an active session exists.
     */
    fun sendStopAction() {
        if (sessionDataSource.isSessionActive()) {
            viewModelScope.launch(dispatchers.io) {
                sendVideoActionToMobile.stopTraining().collect()
            }
        }
    }
    /**
     * Updates the internal UI state with the provided value.
     *
     * @param state The new state to assign to the UI.
     */
    fun setUiState(state: TrainingExerciseState) {
        this.uiState.value = state
    }

    /**
     * Resets the current training session.
     *
     * This method clears the session status flags and the references to the
     * training session, training location, heart rate data, session messages, and the last recorded sport track.
     */
    fun resetSession() {
        // The flags live on sessionDataSource, while the training data is cleared on WearSessionHolder.session; both
        // must be reset for a full session reset.
        sessionDataSource.setTrainingActive(false)
        sessionDataSource.setVideoControlEnabled(false)
        // The training data is cleared on the shared session data source
        WearSessionHolder.session.run {
            apply {
                setTrainingSession(null)
                setTrainingLocation(null)
                setHeartRate(null)
                setSessionMessage(null)
                setLastSportTrack(null)
            }
        }
    }

}
