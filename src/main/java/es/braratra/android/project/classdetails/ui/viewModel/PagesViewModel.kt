/*
 * Loads a page's detail and keeps a local copy that later playlist edits are applied to,
 * republishing each edited page through the same LiveData. requestPagesDetail posts Loading and
 * then the use case's result, storing successful data in currentPage. The two update methods copy
 * currentPage with one item's playlistIds replaced and post it as Success, so they do nothing
 * until a load has succeeded. Favourite toggles also call a use case, whose flow is exposed
 * through favoriteUpdateState.
 */
package es.braratra.android.project.classdetails.ui.viewModel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope

import com.google.android.exoplayer2.ExoPlayer

import session.SessionDataSource
import media.MediaManager
import es.braratra.android.project.classdetails.domain.GetPagesDetailUseCase
import es.braratra.android.project.common.ui.BaseViewModel
import es.braratra.android.project.common.util.lifecycle.CoroutineLiveData
import es.braratra.android.project.common.util.lifecycle.Event
import es.braratra.android.project.commonfeatures.usecases.UpdateFavoriteFlashVideoUseCase
import es.braratra.android.project.data.model.appconfig.PagesType
import es.braratra.android.project.data.model.classDetails.PageBo
import es.braratra.android.project.data.model.classDetails.PageSectionBo
import es.braratra.android.project.data.model.video.VideoSummaryBo
import es.braratra.android.project.data.repository.util.CoroutineDispatchers
import es.braratra.android.project.data.repository.util.Resource

import challenge.ChallengeTarget
import kotlinx.coroutines.launch

class PagesViewModel constructor(
    private val getPagesDetailUseCase: GetPagesDetailUseCase,
    val dispatchers: CoroutineDispatchers,
    override val sessionDataSource: SessionDataSource,
    val mediaManager: MediaManager,
    private val updateFavoriteFlashVideoUseCase: UpdateFavoriteFlashVideoUseCase

) :
    BaseViewModel() {

    /**
     * Gets Loading and the fetch result from requestPagesDetail, and Success with a locally edited
     * page from both update methods.
     */
    val pagesState = MutableLiveData<Event<Resource<PageBo>>>()

    var player: ExoPlayer? = null

    var currentPage: PageBo? = null

    fun requestPagesDetail(pageId: String) {
        viewModelScope.launch(dispatchers.default) {
            // postValue is used because this coroutine runs on the default dispatcher, not the
            // main thread.
            pagesState.postValue(Event(Resource.Loading(null)))

            val result = getPagesDetailUseCase(pageId)
            // The page shown, which the playlist and favourite updates below rebuild.
            if (result is Resource.Success) currentPage = result.data

            pagesState.postValue(Event(result))

        }
    }

    /** Opens what the screen chose (a page, an event) through BaseFragment's NavigationHandler. */
    fun sendAction(target: ChallengeTarget, isMQA: Boolean) = navigate(target)

    /**
     * Each call to updateGymTrainPlaylist points this at the newest use-case flow through
     * emitSource.
     */
    val favoriteUpdateState = CoroutineLiveData<Event<Resource<Boolean>>>(dispatchers)

    fun updateGymTrainPlaylist(item: VideoSummaryBo) {
        // Works as a toggle: with playlistIds [] the video is marked and the local list becomes
        // [item.id], while with ["p1"] it is unmarked and the local list becomes empty.
        val shouldMarkVideo = item.playlistIds.isEmpty()
        viewModelScope.launch(dispatchers.default){
            favoriteUpdateState.emitSource(
                updateFavoriteFlashVideoUseCase(item.id, shouldMarkVideo).asLiveData(coroutineContext)
            )
        }

        // This local edit runs in its own coroutine and does not wait for the use case's result.
        val newPlayListItems = if (shouldMarkVideo) {
            listOf(item.id)
        } else {
            emptyList()
        }

        viewModelScope.launch(dispatchers.io) {
            // Without a successfully loaded page, nothing is changed or posted.
            currentPage?.let {
                val updatedSections = it.sections.map { section ->
                    when (section.type) {
                        is PagesType.GymTrain -> {
                            // Only GymTrain sections are touched, and every training with a
                            // matching id in any of them is updated.
                            val updatedTrainings = section.gymTrainings.map { training ->
                                if (training.id == item.id)
                                    training.copy(playlistIds = newPlayListItems)
                                else training
                            }
                            section.copy(gymTrainings = updatedTrainings)
                        }
                        else -> section
                    }
                }
                val updatedPage = it.copy(sections = updatedSections)
                // Storing the copy lets a later edit build on this one rather than on the fetched
                // page.
                currentPage = updatedPage
                pagesState.postValue(Event(Resource.Success(updatedPage)))
            }
        }
    }

    /**
     * Sets the given playlistIds on each video with this id in Video sections, leaving GymTrain
     * sections as they are.
     */
    fun updatedPlayListIds(videoId: String, playListIds: List<String>) {
        viewModelScope.launch(dispatchers.io) {
            currentPage?.let {
                val updatedSections = it.sections.map { section ->
                    when (section.type) {
                        is PagesType.Video -> {
                            val updatedDailyVideos = section.videos.map { dailyVideo ->
                                if (dailyVideo.id == videoId)
                                    dailyVideo.copy(playlistIds = playListIds)
                                else dailyVideo
                            }
                            section.copy(videos = updatedDailyVideos)
                        }
                        else -> section
                    }
                }
                val updatedPage = it.copy(sections = updatedSections)
                // Kept so that later calls of either update method start from this edited page.
                currentPage = updatedPage
                pagesState.postValue(Event(Resource.Success(updatedPage)))
            }
        }
    }

}
