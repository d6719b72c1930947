package es.braratra.android.project.wearable.service

import androidx.compose.foundation.text.selection.m_2
import com.google.android.gms.internal.measurement.m8_2
import com.google.android.gms.tasks.TaskExecutors
import com.google.android.gms.wearable.DataEventBuffer
import com.google.android.gms.wearable.MessageEvent
import com.google.android.gms.wearable.Wearable
import com.google.android.gms.wearable.WearableListenerService
import es.braratra.android.project.data.local.AppRoomDatabase
import es.braratra.android.project.data.model.appconfig.SportActivityTypes
import es.braratra.android.project.data.model.startTraining.StartTrainingBo
import es.braratra.android.project.data.repository.util.CoroutineDispatchers
import es.braratra.android.project.wearable.ui.activity.MainActivity
import events.DurationEvent
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Handles messages and data items from the phone; every reply is sent to each node connected at
 * that moment.
 */
class MessageWearableService : WearableListenerService() {

    @Inject
    lateinit var dispatchers: CoroutineDispatchers

    override fun onMessageReceived(messageEvent: MessageEvent) {
        when (messageEvent.path) {
            "/is_user_running" -> {
                // Each connected node gets "true" or "false" as bytes, depending on whether a
                // sport activity row with id -999999 exists locally.
                Wearable.getNodeClient(applicationContext).connectedNodes.addOnSuccessListener(
                    TaskExecutors.MAIN_THREAD,
                    IsRunningListener { nodes ->
                        nodes.map {
                            val service = this
                            // The Room query runs on Dispatchers.IO because Room rejects
                            // main-thread queries by default.
                            CoroutineScope(Dispatchers.IO).launch {
                                val isRunning = AppRoomDatabase.getInstance(service.applicationContext)
                                    .sportActivityDao()
                                    .findById(-999999) != null
                                Wearable.getMessageClient(service.applicationContext)
                                    .sendMessage(it.id, "/is_user_running", isRunning.toString().toByteArray())
                            }
                        }
                    }
                )
            }
            "/start_training" -> {
                val sessionDataSource = m_2.a
                // A start request is ignored while a session is already training.
                if (!sessionDataSource.isTraining) {
                    (m8_2.a(messageEvent.data) as StartTrainingBo?)?.also {
                        with(sessionDataSource) {
                            this.trainingFromMobile = true
                            // Missing Spotify or countdown flags default to false.
                            this.spotifyEnabled = it.isSpotifyEnabled ?: false
                            this.countDownActive = it.isCountDownEnabled ?: false
                            this.countDownType = androidx.compose.ui.graphics.d_2.e(it.countDownTypeCode)
                        }
                        // Auto-start follows the countdown flag; null means no auto-start.
                        val autoStartAgree = it.isCountDownEnabled == true
                        it.sportActivityTypes?.apply {
                            when (this) {
                                is SportActivityTypes.Running,
                                is SportActivityTypes.Walking,
                                is SportActivityTypes.Unknown -> {
                                    // Running, walking and unknown types also store the auto-pause
                                    // flag as runningAutoStop, defaulting to false.
                                    MainActivity.start(
                                        context = this@MessageWearableService,
                                        activityTypeValue = it.sportActivityTypes?.value ?: "",
                                        autoStartAgree = autoStartAgree
                                    )
                                    sessionDataSource.runningAutoStop = it.isAutoPauseEnabled ?: false
                                }
                                is SportActivityTypes.Yoga,
                                is SportActivityTypes.Fitness,
                                is SportActivityTypes.KickBoxing,
                                is SportActivityTypes.Dance,
                                is SportActivityTypes.Barre,
                                is SportActivityTypes.Pilates,
                                is SportActivityTypes.CycloInDoor -> {
                                    // Video details are written to the session before MainActivity
                                    // starts.
                                    sessionDataSource.videoDiscipline = it.disciplineName
                                    sessionDataSource.videoUrl = it.imageUrl
                                    sessionDataSource.videoTrainer = it.trainerName
                                    sessionDataSource.videoDuration = it.duration
                                    sessionDataSource.videoId = it.videoId
                                    MainActivity.start(
                                        context = this@MessageWearableService,
                                        activityTypeValue = value,
                                        autoStartAgree = autoStartAgree
                                    )
                                }
                                else -> Unit
                            }
                        }
                    }
                }
            }
            "/have_app_installed_from_mobile" -> {
                // Answers the phone's installation check with an empty message on
                // "/have_app_installed_from_wear".
                Wearable.getNodeClient(applicationContext).connectedNodes.addOnSuccessListener(
                    TaskExecutors.MAIN_THREAD,
                    SendMessageListener { nodes ->
                        nodes.map {
                            CoroutineScope(dispatchers.io).launch {
                                Wearable.getMessageClient(applicationContext)
                                    .sendMessage(it.id, "/have_app_installed_from_wear", ByteArray(0))
                            }
                        }
                    }
                )
            }
        }
    }

    override fun onDataChanged(dataEvents: DataEventBuffer) {
        androidx.collection.d_2.d(dataEvents) { event ->
            if (event is DurationEvent) {
                // A value of -1 marks the user as logged out, any other value as logged in; the
                // success message below is sent in both cases.
                m_2.a.userLogged = event.value != -1L
                Wearable.getNodeClient(applicationContext).connectedNodes.addOnSuccessListener(
                    TaskExecutors.MAIN_THREAD,
                    SendMessageListener { nodes ->
                        nodes.map {
                            CoroutineScope(dispatchers.io).launch {
                                Wearable.getMessageClient(applicationContext)
                                    .sendMessage(it.id, "/wear_success_login_from_mobile", ByteArray(0))
                            }
                        }
                    }
                )
            }
        }
    }

    override fun onCreate() {
        androidx.compose.animation.core.i_2.d(this)
        super.onCreate()
    }

    companion object {
        const val DEFAULT_ID = 0
    }
}
