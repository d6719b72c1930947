package es.braratra.android.project.videoviewer.ui.viewmodel

import android.content.Context
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import bq.SendDataToWearUseCase
import bq.StartTrainingVideoUseCase
import session.SessionDataSource
import com.google.android.gms.internal.cast.r1_2
import es.braratra.android.project.common.ui.BaseViewModel
import es.braratra.android.project.common.util.lifecycle.CoroutineLiveData
import es.braratra.android.project.commonfeatures.usecases.GetNodesSynchronizedUseCase
import es.braratra.android.project.commonfeatures.usecases.GetObservableClassDownloadUseCase
import es.braratra.android.project.commonfeatures.usecases.GetRelatedItemsUseCase
import es.braratra.android.project.commonfeatures.usecases.GetVideoDetailsUseCase
import es.braratra.android.project.data.model.appconfig.SportActivityTypes
import es.braratra.android.project.data.model.appconfig.TrainingType
import es.braratra.android.project.data.model.trainingdetail.TrainingDetailVo
import es.braratra.android.project.data.model.trainingdetail.toVideoSummaryAo
import es.braratra.android.project.data.model.video.TrainingVideoBo
import es.braratra.android.project.data.repository.util.CoroutineDispatchers
import es.braratra.android.project.data.repository.util.Resource
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import xk.RelatedItemsResult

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
    private val getObservableClassDownloadUseCase: GetObservableClassDownloadUseCase,
    override val sessionDataSource: SessionDataSource,
) : BaseViewModel() {

    val videoDetail = CoroutineLiveData<Resource<TrainingDetailVo>>(dispatchers)

    val relatedVideos = CoroutineLiveData<Resource<RelatedItemsResult>>(dispatchers)

    var watchStarted = false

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
            relatedVideos.source(
                getRelatedItemsUseCase.get(videoId, trainingType).asLiveData(coroutineContext)
            )
        }
    }

    fun requestVideoData(context: Context, videoId: String) {
        viewModelScope.launch(context = dispatchers.default) {
            videoDetail.source(
                getVideoDetailsUseCase.get(context = context, videoId = videoId,
                    trainingType = TrainingType.Video).asLiveData(coroutineContext)
            )
        }
    }

    fun saveCurrentVideoIfNeeded(video: TrainingDetailVo?, contentType: String, watchedPercentage: Int) {
        viewModelScope.launch(context = dispatchers.default) {
            val nodesSync = getNodesSynchronizedUseCase.get()
            // data is a nullable Boolean, so null (e.g. not yet loaded or failed) counts the same
            // as false and nothing is saved.
            if (nodesSync.data == true) {
                val videoSummary = video.toVideoSummaryAo(contentType, watchedPercentage)
                r1_2.a.notifyVideoItemSaved(videoSummary)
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
            if (SportActivityTypes.newInstance(sportId) !is SportActivityTypes.Running) {
                val nodesSync = getNodesSynchronizedUseCase.get()
                // Only an explicit true starts the watch session; null or false data skips both
                // calls below.
                if (nodesSync.data == true) {
                    r1_2.a.notifyExerciseCompleted(true)

                    // The flow is collected only to run it to completion; its values are
                    // discarded, and this coroutine waits until it finishes.
                    startTrainingVideoUseCase(sportId, videoId, disciplineName, trainerName, imageUrl, duration)
                        .collect()
                }
            }
        }
    }
}
