/*
 * Backs the host activity: it loads CMS configurations, translations and collections, the inbox
 * counter and watch state, and exposes them with toolbar and navigation signals that the host
 * observes. Most request methods launch a coroutine on the default dispatcher, call a use case and
 * pipe the returned flow into a private CoroutineLiveData with emitSource. Watch messages arrive
 * through onMessageReceived, which shares onStartJob with onStartRunning: the reply cancels the
 * fallback timeout that onStartRunning started. Navigation goes out two ways: NavHostDestination
 * values through destinationEvent, and any other target through navigationEvent.
 */
package es.braratra.android.project.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import android.Manifest
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.asFlow
import com.google.android.gms.wearable.MessageClient
import com.google.android.gms.wearable.MessageEvent
import es.braratra.android.project.UpdateElementsVisibilityAction
import es.braratra.android.project.data.model.login.UserBo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import navigation.NavHostDestination
import com.evdenor.manager.exception.PIOMCMessageException
import com.evdenor.manager.EvdeNorEventTracker
import es.braratra.android.project.NavHostActivity
import es.braratra.android.project.common.manager.EvdeNorMessageCallback
import es.braratra.android.project.common.manager.OraclePushManager
import es.braratra.android.project.common.domain.GetInboxCounterUseCase
import es.braratra.android.project.common.ui.BaseViewModel
import es.braratra.android.project.common.util.lifecycle.CoroutineLiveData
import es.braratra.android.project.common.util.lifecycle.Event
import es.braratra.android.project.commonfeatures.usecases.CommonFeaturesUseCase
import es.braratra.android.project.commonfeatures.usecases.GetNodesSynchronizedUseCase
import es.braratra.android.project.commonfeatures.usecases.RemoveVideosFromLocalUseCase
import es.braratra.android.project.commonfeatures.usecases.SendMessageIsActuallyRunningUseCase
import es.braratra.android.project.commonfeatures.usecases.WearRunningStateUseCase
import es.braratra.android.project.data.model.error.AsyncError
import es.braratra.android.project.data.model.stores.CollectionsBo
import es.braratra.android.project.data.model.stores.ConfigurationBo
import es.braratra.android.project.data.model.stores.TranslationBo
import es.braratra.android.project.data.repository.util.CoroutineDispatchers
import es.braratra.android.project.data.repository.util.Resource
import es.braratra.android.project.useCase.DetectWearAppInstalledUseCase
import es.braratra.android.project.useCase.GetCMSCollectionsUseCase
import es.braratra.android.project.useCase.GetCMSConfigurationsUseCase
import es.braratra.android.project.useCase.GetCMSTranslationsUseCase
import es.braratra.android.project.useCase.GetVideosAvailableUseCase
import challenge.ChallengeTarget
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import actions.FlashTrainActions
import session.SessionDataSource

/**
 * Milliseconds (10 s) that onStartRunning waits for the watch's reply before posting "not
 * running".
 */
private const val ON_START_TIMEOUT = 10000L

class NavHostViewModel(
    private val dispatchers: CoroutineDispatchers,
    private val getCMSConfigurationsUseCase: GetCMSConfigurationsUseCase,
    private val getCMSTranslationsUseCase: GetCMSTranslationsUseCase,
    private val getCMSCollectionsUseCase: GetCMSCollectionsUseCase,
    private val getVideosAvailableUseCase: GetVideosAvailableUseCase,
    private val getAllClassesDownloadUseCase: CommonFeaturesUseCase,
    private val removeVideosFromLocalUseCase: RemoveVideosFromLocalUseCase,
    private val detectIfWearHaveAppInstalledUseCase: DetectWearAppInstalledUseCase,
    private val getNodesSynchronizedUseCase: GetNodesSynchronizedUseCase,
    private val controlWearRunningUseCase: WearRunningStateUseCase,
    private val sendMessageIsActuallyRunningUseCase: SendMessageIsActuallyRunningUseCase,
    private val oraclePushManager: OraclePushManager,
    private val getInboxCounterUseCase: GetInboxCounterUseCase,
    override val sessionDataSource: SessionDataSource
) : BaseViewModel(), MessageClient.OnMessageReceivedListener, FlashTrainActions {
    /**
     * Returns the private deepLinkEvent declared further down; it is a function, so the field is
     * initialised before any caller reads it.
     */
    override fun getDeepLinkEvent(): MutableLiveData<String> = deepLinkEvent

    /**
     * Delegates to navigate, which routes the target by its type.
     */
    override fun onNavigate(target: ChallengeTarget, isMQA: Boolean) =
        navigate(target, isMQA)

    override fun startTrainingOnWatchIfNeeded() {
        viewModelScope.launch(dispatchers.default) {
            val result = getNodesSynchronizedUseCase.executeOnce()
            // data != true treats both a null and a false sync result as "not synchronized"; that
            // case, a signed-out user and an invalid session all post the same Error, with an
            // empty CustomError.
            return@launch if (result.data != true || !sessionDataSource.isLoggedIn() || !sessionDataSource.hasValidSession()) {
                trainingStatusLiveData.postValue(Event(Resource.Error(AsyncError.CustomError(""), null)))
            }
            else {
                // Each resource that finishRunning emits is posted as a separate one-shot Event,
                // so observers see Loading, Success and Error in turn.
                controlWearRunningUseCase.finishRunning().collect {
                    trainingStatusLiveData.postValue(Event(it))
                }
            }
        }
    }

    /**
     * Uses value rather than postValue, so LiveData requires this callback to run on the main
     * thread.
     */
    override fun onMessageReceived(messageEvent: MessageEvent) {
        val path = "/is_user_running"
        if (messageEvent.path == path) {
            // Cancels the pending timeout from onStartRunning, so its later Success(false) cannot
            // overwrite the watch's real answer.
            onStartJob?.cancel()
            // Decodes the payload with the default charset; toBoolean is true only for "true" in
            // any letter case, so "TRUE" gives true and "yes" or an empty payload gives false.
            val result = String(messageEvent.data)
            wearRunningLiveData.value = Event(Resource.Success(result.toBoolean()))
        }
    }

    private val cmsConfigurationsLiveData = CoroutineLiveData<Resource<List<ConfigurationBo>>>(dispatchers)
    private val cmsTranslationsLiveData = CoroutineLiveData<Resource<List<TranslationBo>>>(dispatchers)
    private val inboxCounterLiveData = CoroutineLiveData<Int>(dispatchers)
    private val wearInstalledLiveData = CoroutineLiveData<Resource<Boolean>>(dispatchers)
    private val cmsCollectionsLiveData = CoroutineLiveData<Resource<List<CollectionsBo>>>(dispatchers)
    private val nodesSynchronizedLiveData = CoroutineLiveData<Resource<Boolean>>(dispatchers)
    private val removedVideosLiveData = MutableLiveData<Boolean>()
    private val trainingStatusLiveData = MutableLiveData<Event<Resource<Boolean>>>()
    private val wearRunningLiveData = MutableLiveData<Event<Resource<Boolean>>>()

    /**
     * Holds only the most recent timeout job; a second onStartRunning overwrites the reference
     * without cancelling the earlier job.
     */
    private var onStartJob: Job? = null

    fun detectIfWearHaveAppInstalled() {
        viewModelScope.launch(dispatchers.default) {
            val resource = detectIfWearHaveAppInstalledUseCase.execute()
            // asLiveData(coroutineContext) collects the use case's flow in this coroutine's
            // context; emitSource then forwards its values into the field the screens observe.
            wearInstalledLiveData.emitSource(resource.asLiveData(coroutineContext))
        }
    }

    fun getCmsCollections() {
        viewModelScope.launch(dispatchers.default) {
            val resource = getCMSCollectionsUseCase()
            cmsCollectionsLiveData.emitSource(resource.asLiveData(coroutineContext))
        }
    }

    fun getCmsConfigurations() {
        viewModelScope.launch(dispatchers.default) {
            val resource = getCMSConfigurationsUseCase()
            cmsConfigurationsLiveData.emitSource(resource.asLiveData(coroutineContext))
        }
    }

    fun getCmsTranslations() {
        viewModelScope.launch(dispatchers.default) {
            val resource = getCMSTranslationsUseCase()
            cmsTranslationsLiveData.emitSource(resource.asLiveData(coroutineContext))
        }
    }

    fun getNodesSynchronized() {
        viewModelScope.launch(dispatchers.default) {
            val resource = getNodesSynchronizedUseCase.execute()
            nodesSynchronizedLiveData.emitSource(resource.asLiveData(coroutineContext))
        }
    }

    /**
     * Posts Loading, then asks the watch whether a run is in progress. Success(false) means not
     * running. Success(true) means the message was sent and the answer is awaited in
     * onMessageReceived. Error is reported as Success(false). A Success with null data matches
     * neither branch and posts nothing.
     */
    fun onStartRunning() {
        viewModelScope.launch(dispatchers.default) {
            wearRunningLiveData.postValue(Event(Resource.Loading(null)))
            sendMessageIsActuallyRunningUseCase.execute().collect {
                when (it) {
                    is Resource.Success -> if (it.data == false) {
                        wearRunningLiveData.postValue(Event(Resource.Success(false)))
                    }
                    else if (it.data == true) {
                        // Falls back to "not running" if the watch does not answer in time
                        onStartJob = launch(dispatchers.io) {
                            delay(ON_START_TIMEOUT)
                            wearRunningLiveData.postValue(Event(Resource.Success(false)))
                        }
                    }
                    is Resource.Error -> wearRunningLiveData.postValue(Event(Resource.Success(false)))
                    else -> {
                        // Do nothing in Loading state
                    }
                }
            }
        }
    }

    fun requestInboxCounter() {
        viewModelScope.launch(dispatchers.default) {
            val resource = getInboxCounterUseCase.execute()
            inboxCounterLiveData.emitSource(resource.asLiveData(coroutineContext))
        }
    }

    /**
     * Removes local videos that the server no longer offers. Trace: downloaded ids [1, 2, 3] and
     * available ids [1, 3] give classIds [2], which are deleted, and the removal result is posted.
     * Any non-Success response ends the method without posting.
     */
    fun synchronizeDownloadedVideos(context: Context) {
        viewModelScope.launch(dispatchers.default) {
            val downloadedVideosResponse = getAllClassesDownloadUseCase.execute()
            if (downloadedVideosResponse is Resource.Success) {
                val downloadedVideos = downloadedVideosResponse.data.orEmpty()
                // Skips the availability request when nothing is downloaded.
                if (downloadedVideos.isEmpty()) return@launch
                val classIdsDownloaded = downloadedVideos.map { it.id }
                val videosAvailableResponse = getVideosAvailableUseCase.execute(classIdsDownloaded)
                if (videosAvailableResponse is Resource.Success) {
                    val videosAvailable = videosAvailableResponse.data?.videos.orEmpty()
                    // contains scans videosAvailable for each downloaded video, so the cost grows
                    // with both list sizes.
                    val classIds = downloadedVideos.filter { !videosAvailable.contains(it.id) }.map { it.id }
                    if (classIds.isNotEmpty()) {
                        // Runs only when at least one id must go, so removedVideosLiveData stays
                        // untouched when everything is still available.
                        removedVideosLiveData.postValue(removeVideosFromLocalUseCase.execute(context, classIds))
                    }
                }
            }
        }
    }

    fun trackEvdeNorEventAndFetchInboxMessages(activity: NavHostActivity, onSuccess: () -> Unit) {
        viewModelScope.launch(dispatchers.default) {
            // The backslash stops Kotlin from reading the dollar sign as a string template, so the
            // event name is sent literally.
            EvdeNorEventTracker.getInstance(activity).trackEvent("\$ExplicitAppOpen")
            // Waits 2000 ms after tracking before fetching inbox messages.
            delay(2000)
            val pushManager = oraclePushManager.pushManager
            // With no push manager available, neither the fetch nor onSuccess runs.
            if (pushManager != null) {
                val callback = EvdeNorMessageCallback(onSuccess)
                // Message center errors are rethrown, any other failure is reported to the push manager
                try {
                    pushManager.messageCenter.fetchMessages(callback)
                } catch (e: Exception) {
                    if (e is PIOMCMessageException) {
                        throw e
                    }
                    pushManager.logFailure(e)
                }
            }
        }
    }

    private val deepLinkEvent = MutableLiveData<String>()
    val trainingLinks = listOf(
        "fitapp://training/pilates",
        "fitapp://training/fitness",
        "fitapp://training/forYou",
        "fitapp://training/yoga",
        "fitapp://training/running",
    )

    // region what the host activity shows and is told to do

    /** Screens the host is asked to open; the last one waits for the host to collect it, which clears it. */
    val destinationEvent = MutableSharedFlow<NavHostDestination>(replay = 1)

    /** The signed-in user (null when signed out), for the toolbar's user button. */
    val userImageEvent = MutableStateFlow<UserBo?>(null)

    /**
     * Kept mutable here and handed out as read-only LiveData through getStoreImageEvent.
     */
    private val storeImageEvent = MutableLiveData<String>()

    /** The country code of the chosen store, for the toolbar's store button. */
    fun getStoreImageEvent(): LiveData<String> = storeImageEvent

    /** Unread inbox messages. */
    val notificationCounterEvent: Flow<Int> get() = inboxCounterLiveData.asFlow()

    /** Whether the toolbar shows the notifications bell (signed-in users only). */
    val showNotificationsEvent = MutableStateFlow(false)

    /** Asks the host to open the notifications inbox. */
    val notificationOpenEvent = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    /** Whether the toolbar shows its header buttons (user, store, search). */
    val buttonHeader = MutableLiveData(true)

    /** Told when the store or the language changed, so the host reloads in them. */
    val storeAndLanguageEvent = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    /** Asks the host to open the store list (to change store). */
    val storeOpenEvent = MutableLiveData<Event<Unit>>()

    /** Asks the host to open the user's profile. */
    val userOpenEvent = MutableLiveData<Event<Unit>>()

    /** Whether a video is playing, for the host's bars. */
    val playVideoEvent = MutableLiveData<Boolean>()

    /** The destination the host last reacted to, kept across recreation. */
    var lastDestinationId: Int = 0

    fun requestStoreData() {
        // Sets the value only when a store is saved; otherwise the previous country code stays.
        // Must be called on the main thread because it sets value.
        sessionDataSource.getStore()?.let { storeImageEvent.value = it.countryCode }
    }

    fun requestUserData() {
        val user = sessionDataSource.getUser()
        // A null user (signed out) also sets showNotificationsEvent to false, which hides the
        // bell.
        userImageEvent.value = user
        showNotificationsEvent.value = user != null
    }

    /**
     * Same as requestInboxCounter; its result reaches the host through notificationCounterEvent.
     */
    fun requestNotifications() = requestInboxCounter()

    /** The CMS configuration, texts and collections the screens read. */
    fun requestAppConfig() {
        // Starts three independent coroutines, so their results can arrive in any order.
        getCmsConfigurations()
        getCmsTranslations()
        getCmsCollections()
    }

    /** Records the app opening with the push SDK, then refreshes the inbox counter. */
    fun refresh(activity: NavHostActivity) =
        trackEvdeNorEventAndFetchInboxMessages(activity, UpdateElementsVisibilityAction(activity))

    /** Runs [requestPermissions] unless the location permissions are already granted. */
    fun checkLocationPermissions(activity: NavHostActivity, fragmentManager: FragmentManager, requestPermissions: () -> Unit) {
        // Checks only ACCESS_FINE_LOCATION; if it is granted, requestPermissions is not called.
        val granted = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
        if (!granted) requestPermissions()
    }

    fun startRunning() {
        // tryEmit does not suspend; because of replay = 1, a host that starts collecting later
        // still receives RunningStart.
        destinationEvent.tryEmit(NavHostDestination.RunningStart)
    }

    /** Opens [destination]: a host screen, or any target the screens' navigation knows. */
    fun navigate(destination: Any, isMQA: Boolean) {
        // NavHostDestination values go to destinationEvent. Every other target is wrapped in a
        // one-shot Event on navigationEvent, and setting value requires the main thread.
        if (destination is NavHostDestination) destinationEvent.tryEmit(destination) else navigationEvent.value = Event(destination)
    }
    // endregion
}
