package es.braratra.android.project.videoviewer.ui.viewmodel

import android.content.Context
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import es.braratra.android.project.commonfeatures.usecases.SendDataToWearUseCase
import es.braratra.android.project.commonfeatures.usecases.StartTrainingVideoUseCase
import session.SessionDataSource
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import session.SessionHolder
import es.braratra.android.project.common.ui.BaseViewModel
import es.braratra.android.project.common.util.lifecycle.CoroutineLiveData
import es.braratra.android.project.commonfeatures.usecases.GetNodesSynchronizedUseCase
import es.braratra.android.project.commonfeatures.usecases.ObservableClassDownloadUseCase
import es.braratra.android.project.commonfeatures.usecases.GetRelatedItemsUseCase
import es.braratra.android.project.commonfeatures.usecases.GetVideoDetailsUseCase
import es.braratra.android.project.data.model.appconfig.SportActivityTypes
import es.braratra.android.project.data.model.appconfig.TrainingType
import es.braratra.android.project.data.model.downloadService.ClassDownloadedBo
import es.braratra.android.project.data.model.trainingdetail.TrainingDetailVo
import es.braratra.android.project.data.model.trainingdetail.toVideoSummaryAo
import es.braratra.android.project.data.model.video.TrainingVideoBo
import es.braratra.android.project.data.repository.util.CoroutineDispatchers
import es.braratra.android.project.data.repository.util.Resource
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import related.RelatedItemsResult

/**
 * All work is launched in viewModelScope on dispatchers.default, so pending calls are cancelled
 * when the ViewModel is cleared.
 */
class VideoViewerViewModel(
    private val dispatchers: CoroutineDispatchers,
    private val getVideoDetailsUseCase: GetVideoDetailsUseCase,
    private val sendDataToWearUseCase: SendDataToWearUseCase,
    private val getNodesSynchronizedUseCase: GetNodesSynchronizedUseCase,
    private val startTrainingVideoUseCase: StartTrainingVideoUseCase,
    private val getRelatedItemsUseCase: GetRelatedItemsUseCase,
    private val getObservableClassDownloadUseCase: ObservableClassDownloadUseCase,
    override val sessionDataSource: SessionDataSource,
) : BaseViewModel() {

    val videoDetail = CoroutineLiveData<Resource<TrainingDetailVo>>(dispatchers)

    val relatedVideos = CoroutineLiveData<Resource<RelatedItemsResult>>(dispatchers)

    var watchStarted = false

    /** Whether the class plays from its download (the fragment's download check sets it). */
    var isDownloaded = false

    /** Whether playback stalled waiting for the network, as the player's analytics report it. */
    var isConnectionFrozen = false

    /** True while the class's detail loads. */
    val loadingState = MutableLiveData<Boolean?>()

    /** True when the first related video should open next. */
    val nextVideoEvent = MutableLiveData<Boolean?>()

    /** The class's download record once, null when it is not downloaded. */
    fun classDownload(classId: String): LiveData<ClassDownloadedBo?> =
        getObservableClassDownloadUseCase.getDownload(classId).take(1).asLiveData()

    /** Loads a class that is not downloaded, to stream it. */
    fun load(context: Context, videoId: String) {
        loadingState.value = true
        requestVideoData(context, videoId)
    }

    /** A downloaded class has no detail to load: the watch starts its training from what the class screen handed over. */
    fun setDownloadedVideoData(sportId: String, videoId: String, disciplineName: String, trainerName: String, imageUrl: String, duration: Int) =
        startTrainingInWatchIfNeeded(sportId, videoId, disciplineName, trainerName, imageUrl, duration)

    /** The class now playing, picked from the recommendations: its related videos are asked for. */
    fun updateCurrentVideo(trainingType: TrainingType, videoId: String) {
        sessionDataSource.setVideoId(videoId)
        requestRelatedVideos(trainingType, videoId)
    }

    /**
     * The player's state for the watch: [time] is the watched percentage; a forced update is the
     * last one, when the player closes, and tells the watch the video finished.
     */
    fun sendPlayerState(time: Int = 0, isPlaying: Boolean = false, forceUpdate: Boolean = false) =
        sendVideoUpdates(time, isPlaying && !forceUpdate, forceUpdate)

    /**
     * With no arguments this sends 0 percent, not playing and not finished.
     */
    fun sendVideoUpdates(percentage: Int = 0, isPlaying: Boolean = false, isFinished: Boolean = false) {
        viewModelScope.launch(context = dispatchers.default) {
            // Arguments are positional: isPlaying, then percentage, then isFinished.
            val trainingUpdate = TrainingVideoBo(isPlaying, percentage, isFinished)
            sendDataToWearUseCase(trainingUpdate)
        }
    }

    fun requestRelatedVideos(trainingType: TrainingType, videoId: String) {
        viewModelScope.launch(context = dispatchers.default) {
            // The LiveData is built with this coroutine's context, so upstream collection runs on
            // dispatchers.default.
            relatedVideos.setSource(
                getRelatedItemsUseCase(videoId, trainingType).asLiveData(coroutineContext)
            )
        }
    }

    fun requestVideoData(context: Context, videoId: String) {
        viewModelScope.launch(context = dispatchers.default) {
            videoDetail.setSource(
                getVideoDetailsUseCase(type = TrainingType.Video, videoId = videoId,
                    context = context).asLiveData(coroutineContext)
            )
        }
    }

    fun saveCurrentVideoIfNeeded(video: TrainingDetailVo?, contentType: String, watchedPercentage: Int) {
        viewModelScope.launch(context = dispatchers.default) {
            val nodesSync = getNodesSynchronizedUseCase.executeOnce()
            // data is a nullable Boolean, so null (e.g. not yet loaded or failed) counts the same
            // as false and nothing is saved.
            if (nodesSync.data == true) {
                val videoSummary = video?.toVideoSummaryAo(contentType, watchedPercentage) ?: return@launch
                SessionHolder.session.notifyVideoItemSaved(videoSummary)
            }
        }
    }

    fun startTrainingInWatchIfNeeded(
        sportId: String,
        videoId: String,
        disciplineName: String,
        trainerName: String,
        imageUrl: String,
        duration: Int
    ) {
        viewModelScope.launch(context = dispatchers.default) {
            // Running activities are not started in the watch from here
            if (SportActivityTypes.fromCode(sportId) !is SportActivityTypes.Running) {
                val nodesSync = getNodesSynchronizedUseCase.executeOnce()
                // Only an explicit true starts the watch session; null or false data skips both
                // calls below.
                if (nodesSync.data == true) {
                    SessionHolder.session.notifyExerciseCompleted(true)

                    // The flow is collected only to run it to completion; its values are
                    // discarded, and this coroutine waits until it finishes.
                    startTrainingVideoUseCase(sportId, videoId, disciplineName, trainerName, imageUrl, duration)
                        .collect()
                }
            }
        }
    }
}
