package es.braratra.android.project.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.google.android.gms.wearable.b_2
import com.google.android.gms.wearable.internal.zzgp
import com.evdenor.manager.exception.PIOMCMessageException
import com.evdenor.manager.t_2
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
 * Ten seconds, in milliseconds, to wait for the watch to report whether the user is running before
 * assuming it is not.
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
) : BaseViewModel(), b_2.a_2, FlashTrainActions {
    override fun getDeepLinkEvent(): MutableLiveData<String> = deepLinkEvent

    override fun onNavigate(target: ChallengeTarget, isMQA: Boolean) =
        navigate(target, isMQA)

    override fun startTrainingOnWatchIfNeeded() {
        viewModelScope.launch(dispatchers.default) {
            val result = getNodesSynchronizedUseCase.executeOnce()
            // A null or false sync result counts as not synchronized. Any of the three failed
            // checks posts an error with an empty message and never reaches finishRunning.
            return@launch if (result.data != true || !sessionDataSource.isLoggedIn() || !sessionDataSource.hasValidSession()) {
                trainingStatusLiveData.postValue(Event(Resource.Error(AsyncError.CustomError(""), null)))
            }
            else {
                // Every emitted state, including loading and error, is forwarded as a one-shot
                // Event.
                controlWearRunningUseCase.finishRunning().collect {
                    trainingStatusLiveData.postValue(Event(it))
                }
            }
        }
    }

    /**
     * Only messages on the running-state path are handled; all others are ignored.
     */
    override fun q(messageEvent: zzgp) {
        val path = "/is_user_running"
        if (messageEvent.b == path) {
            // Cancelling the pending timeout stops its delayed "not running" post from overwriting
            // the watch's real answer.
            onStartJob?.cancel()
            // The payload bytes are decoded with Kotlin's default UTF-8. toBoolean gives true only
            // for "true" in any letter case, and false for anything else.
            val result = String(messageEvent.c)
            // This uses setValue rather than postValue, so it must run on the main thread, where
            // LiveData otherwise throws.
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

    private var onStartJob: Job? = null

    fun detectIfWearHaveAppInstalled() {
        viewModelScope.launch(dispatchers.default) {
            val resource = detectIfWearHaveAppInstalledUseCase.execute()
            wearInstalledLiveData.emitSource(resource.asLiveData(coroutineContext))
        }
    }

    fun getCmsCollections() {
        viewModelScope.launch(dispatchers.default) {
            val resource = getCMSCollectionsUseCase.execute()
            cmsCollectionsLiveData.emitSource(resource.asLiveData(coroutineContext))
        }
    }

    fun getCmsConfigurations() {
        viewModelScope.launch(dispatchers.default) {
            val resource = getCMSConfigurationsUseCase.execute()
            cmsConfigurationsLiveData.emitSource(resource.asLiveData(coroutineContext))
        }
    }

    fun getCmsTranslations() {
        viewModelScope.launch(dispatchers.default) {
            val resource = getCMSTranslationsUseCase.execute()
            cmsTranslationsLiveData.emitSource(resource.asLiveData(coroutineContext))
        }
    }

    fun getNodesSynchronized() {
        viewModelScope.launch(dispatchers.default) {
            val resource = getNodesSynchronizedUseCase.execute()
            nodesSynchronizedLiveData.emitSource(resource.asLiveData(coroutineContext))
        }
    }

    fun onStartRunning() {
        viewModelScope.launch(dispatchers.default) {
            // Loading is posted first, so observers see the pending request before any result or
            // timeout.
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
     * This deletes downloaded classes that are no longer available. For example, downloaded ids
     * [1, 2, 3] with available [1, 3] removes only [2].
     */
    fun synchronizeDownloadedVideos(context: Context) {
        viewModelScope.launch(dispatchers.default) {
            val downloadedVideosResponse = getAllClassesDownloadUseCase.execute()
            // Any non-success at either lookup leaves local downloads untouched.
            if (downloadedVideosResponse is Resource.Success) {
                val downloadedVideos = downloadedVideosResponse.data.orEmpty()
                // Returning early on an empty list skips the availability request entirely.
                if (downloadedVideos.isEmpty()) return@launch
                val classIdsDownloaded = downloadedVideos.map { it.id }
                val videosAvailableResponse = getVideosAvailableUseCase.execute(classIdsDownloaded)
                if (videosAvailableResponse is Resource.Success) {
                    // A null videos list becomes empty, so every downloaded class is treated as
                    // unavailable and removed.
                    val videosAvailable = videosAvailableResponse.data?.videos.orEmpty()
                    val classIds = downloadedVideos.filter { !videosAvailable.contains(it.id) }.map { it.id }
                    if (classIds.isNotEmpty()) {
                        removedVideosLiveData.postValue(removeVideosFromLocalUseCase.execute(context, classIds))
                    }
                }
            }
        }
    }

    /**
     * The app-open event is recorded before the two-second wait, and the inbox is fetched only
     * afterwards. onSuccess is passed to the callback, so it runs only if the fetch reports
     * success.
     */
    fun trackEvdeNorEventAndFetchInboxMessages(activity: NavHostActivity, onSuccess: () -> Unit) {
        viewModelScope.launch(dispatchers.default) {
            t_2.f(activity).l("\$ExplicitAppOpen")
            delay(2000)
            val pushManager = oraclePushManager.pushManager
            if (pushManager != null) {
                val callback = EvdeNorMessageCallback(onSuccess)
                // Message center errors are rethrown, any other failure is reported to the push manager
                try {
                    pushManager.b.c(callback)
                } catch (e: Exception) {
                    // A rethrown exception leaves this coroutine uncaught inside viewModelScope.
                    if (e is PIOMCMessageException) {
                        throw e
                    }
                    pushManager.i(e)
                }
            }
        }
    }

    private val deepLinkEvent = MutableLiveData<String>()
    private val deepLinkUrls = listOf(
        "fitapp://training/pilates",
        "fitapp://training/fitness",
        "fitapp://training/forYou",
        "fitapp://training/yoga",
        "fitapp://training/running",
    )
}
