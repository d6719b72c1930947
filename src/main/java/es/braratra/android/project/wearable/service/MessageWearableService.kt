/*
 * Handles Wearable Data Layer traffic from the paired phone, dispatching incoming messages by
 * path. "/is_user_running" is answered from a database lookup, and "/start_training" fills
 * WearSessionHolder.session from a StartTrainingBo and opens MainActivity.
 * "/have_app_installed_from_mobile" gets an empty reply. onDataChanged updates the logged-in flag
 * from the phone's user item and acknowledges it. Each reply first fetches the connected nodes on
 * the main thread, then sends one message per node from an IO coroutine.
 */
package es.braratra.android.project.wearable.service

import session.WearSessionHolder
import com.google.android.gms.tasks.TaskExecutors
import com.google.android.gms.wearable.DataEvent
import com.google.android.gms.wearable.DataEventBuffer
import com.google.android.gms.wearable.DataMapItem
import com.google.android.gms.wearable.MessageEvent
import com.google.android.gms.wearable.Wearable
import com.google.android.gms.wearable.WearableListenerService
import es.braratra.android.project.data.local.AppRoomDatabase
import es.braratra.android.project.data.model.appconfig.SportActivityTypes
import es.braratra.android.project.data.model.startTraining.StartTrainingBo
import es.braratra.android.project.data.repository.util.CoroutineDispatchers
import es.braratra.android.project.wearable.ui.activity.MainActivity
import dagger.android.AndroidInjection
import es.braratra.android.project.data.model.appconfig.CountDownType
import utils.deserialize
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MessageWearableService : WearableListenerService() {

    @Inject
    lateinit var dispatchers: CoroutineDispatchers

    /**
     * Messages on any other path are ignored.
     */
    override fun onMessageReceived(messageEvent: MessageEvent) {
        when (messageEvent.path) {
            "/is_user_running" -> {
                // The node list arrives on the main thread, so the database query and the send are
                // moved into an IO coroutine for each node.
                Wearable.getNodeClient(applicationContext).connectedNodes.addOnSuccessListener(
                    TaskExecutors.MAIN_THREAD,
                    IsRunningListener { nodes ->
                        nodes.map {
                            // Inside the listener lambda, this is still the service; it is
                            // captured to reach applicationContext from the coroutine.
                            val service = this
                            CoroutineScope(Dispatchers.IO).launch {
                                // A non-null row for id -999999 yields true; the reply goes back
                                // on the same path, with payload "true" or "false" as bytes.
                                val isRunning = AppRoomDatabase.getInstance(service.applicationContext)
                                    .sportActivityDao()
                                    .getSportActivityWithRelations(-999999) != null
                                Wearable.getMessageClient(service.applicationContext)
                                    .sendMessage(it.id, "/is_user_running", isRunning.toString().toByteArray())
                            }
                        }
                    }
                )
            }
            "/start_training" -> {
                val sessionDataSource = WearSessionHolder.session
                // A start request that arrives while a training is already in progress is dropped
                // without a reply.
                if (!sessionDataSource.isTraining()) {
                    // If the payload fails to deserialize, nothing is stored or launched.
                    messageEvent.data.deserialize<StartTrainingBo>()?.also {
                        with(sessionDataSource) {
                            // Missing flags default to false, and a missing countdown type falls
                            // back to the three-second code; these are stored before either launch
                            // below.
                            setTrainingFromMobile(true)
                            setSpotifyEnabled(it.isSpotifyEnabled ?: false)
                            setCountDownActive(it.isCountDownEnabled ?: false)
                            setCountDownType(it.countDownTypeCode ?: CountDownType.COUNT_DOWN_3_SECONDS.code)
                        }
                        // Auto-start is on only when the countdown flag is exactly true; null
                        // counts as off.
                        val autoStartAgree = it.isCountDownEnabled == true
                        // With no sport type, the session flags above stay set but no screen is
                        // opened.
                        it.sportActivityTypes?.apply {
                            when (this) {
                                is SportActivityTypes.Running,
                                is SportActivityTypes.Walking,
                                is SportActivityTypes.Unknown -> {
                                    // The sport type is passed as an empty string when its value
                                    // is null; auto-pause is stored after the launch.
                                    MainActivity.Launcher.start(
                                        context = this@MessageWearableService,
                                        sportType = it.sportActivityTypes?.value ?: "",
                                        navigateToCountDown = autoStartAgree
                                    )
                                    sessionDataSource.setRunningAutoStop(it.isAutoPauseEnabled ?: false)
                                }
                                is SportActivityTypes.Yoga,
                                is SportActivityTypes.Fitness,
                                is SportActivityTypes.KickBoxing,
                                is SportActivityTypes.Dance,
                                is SportActivityTypes.Barre,
                                is SportActivityTypes.Pilates,
                                is SportActivityTypes.CycloInDoor -> {
                                    // Video metadata is stored before MainActivity starts, with
                                    // value coming from the sport type that apply receives.
                                    sessionDataSource.setVideoDiscipline(it.disciplineName)
                                    sessionDataSource.setVideoUrl(it.imageUrl)
                                    sessionDataSource.setVideoTrainer(it.trainerName)
                                    sessionDataSource.setVideoDuration(it.duration)
                                    sessionDataSource.setVideoId(it.videoId)
                                    MainActivity.Launcher.start(
                                        context = this@MessageWearableService,
                                        sportType = value,
                                        navigateToCountDown = autoStartAgree
                                    )
                                }
                                else -> Unit
                            }
                        }
                    }
                }
            }
            "/have_app_installed_from_mobile" -> {
                // The reply carries no payload and is sent on "/have_app_installed_from_wear" to
                // every connected node.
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
        dataEvents.forEach { event ->
            // The phone's user item ("/wear_path_user", type "user", its fields in "wear_key_user").
            val item = event.takeIf { it.type == DataEvent.TYPE_CHANGED }?.let { DataMapItem.fromDataItem(it.dataItem) }
            // Both the message type and the item path must match, otherwise user stays null.
            val user = item?.dataMap?.takeIf { it.getString("wear_message_type") == "user" && item.uri.path == "/wear_path_user" }
                ?.getDataMap("wear_key_user")
            if (user != null) {
                // A user id of -1 marks the user as logged out, any other value as logged in; the
                // success message below is sent in both cases.
                WearSessionHolder.session.setUserLogged(user.getLong("userId", -1L) != -1L)
                // The acknowledgement has an empty payload and goes to every connected node.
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
        // Injection runs before super.onCreate, so dispatchers is set before any message or data
        // callback uses it.
        AndroidInjection.inject(this)
        super.onCreate()
    }

    companion object {
        const val DEFAULT_ID = 0
    }
}
