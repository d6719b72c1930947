/*
 * Holds the flash trainings player's state and builds its video pages from the home feed.
 * requestHomeFlashTrainData and requestFlashPlaylist feed the two CoroutineLiveData states from
 * use-case flows. filteredVideos narrows the stored feed by selectedFilter, and loadFeed orders
 * that feed into the player's pages, marks favourites and posts them to videosLiveData. A video
 * counts as a favourite when its playlistIds is non-empty; toggleFavorite and
 * addOrRemoveVideoFromPlayerPlaylist flip that mark and call updateFavoriteFlashVideo.
 * markVideosInFlashTrain sets flashTrainPlaylistId, the id later written into favourites'
 * playlistIds.
 */
package es.braratra.android.project.flashTrainings.ui.player.viewmodel

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope

import session.SessionDataSource

import es.braratra.android.project.commonfeatures.usecases.UpdateFavoriteFlashVideoUseCase
import es.braratra.android.project.common.util.lifecycle.CoroutineLiveData
import es.braratra.android.project.common.util.lifecycle.Event
import es.braratra.android.project.data.model.flashTrain.HomeFlashTrainDataBo
import es.braratra.android.project.data.model.playlist.PlaylistBo
import es.braratra.android.project.data.model.video.VideoSummaryBo
import es.braratra.android.project.data.repository.util.CoroutineDispatchers
import es.braratra.android.project.data.repository.util.Resource
import es.braratra.android.project.flashTrainings.domain.FlashPlaylistUseCase
import es.braratra.android.project.flashTrainings.domain.HomeFlashTrainDataUseCase

import challenge.ChallengeTarget

import actions.FlashTrainActions

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import es.braratra.android.project.flashTrainings.ui.player.view.ViewGroupAction

/**
 * Presentation state of the flash trainings player: filter, player videos,
 * home flash training data and the flash training playlist.
 **/
class FlashTrainViewModel(
    private val getHomeFlashTrainDataUseCase: HomeFlashTrainDataUseCase,
    private val getFlashPlaylistUseCase: FlashPlaylistUseCase,
    updateFavoriteFlashVideoUseCase: UpdateFavoriteFlashVideoUseCase,
    dispatchers: CoroutineDispatchers,
    sessionDataSource: SessionDataSource
) : CommonFlashTrainViewModel(updateFavoriteFlashVideoUseCase, dispatchers, sessionDataSource),
    FlashTrainActions {

    /**
     * Set by markVideosInFlashTrain; while it is null, favourites are marked with an empty-string
     * id instead.
     */
    var flashTrainPlaylistId: String? = null
    var flashTrainPlaylist: PlaylistBo? = null

    private val _filterLiveData = MutableLiveData<String>()

    /**
     * Exposes the same mutable instance, so a write through either name reaches the same
     * observers.
     */
    override val filterLiveData = _filterLiveData

    override val sessionDataSource : SessionDataSource = sessionDataSource

    override fun historyEvent(
        onHistoryEvent: String,
        offHistoryEvent: String
    ): String {
        // Delegates to the defaults that FlashTrainActions provides.
        return FlashTrainActions.HistoryEventActionsDefaults.defaultValue(onHistoryEvent,offHistoryEvent)
    }

    override  fun updateTarget(target: ChallengeTarget, selected: Boolean) {
        navigate(target)
    }

    /**
     * Fed by requestHomeFlashTrainData, and read by filteredVideos through peekContent.
     */
    val homeFlashTrainDataState = CoroutineLiveData<Event<Resource<HomeFlashTrainDataBo>>>(dispatchers)

    val flashTrainPlaylistState = CoroutineLiveData<Event<Resource<PlaylistBo>>>(dispatchers)

    /**
     * Receives the lists posted by addOrRemoveVideoFromPlayerPlaylist and markVideosInFlashTrain.
     */
    private val _videos = MutableLiveData<Event<List<VideoSummaryBo>>>()

    var playerPlaylistVideos: List<VideoSummaryBo> = listOf()
    var allFlashTrainPlaylistVideos: List<VideoSummaryBo> = listOf()
    private var flashPlaylistVideos: List<VideoSummaryBo> = listOf()
    /**
     * Compared with collection ids in filteredVideos; if no collection has this id, the whole feed
     * is used.
     */
    var selectedFilter: String = "Todos"

    /** Set while a clicked video plays in a list's pre-player (its players are then released on leaving). */
    var videoClicked = false

    var isAllLogoSelected = true

    /** Set when the store drawer is opened from the feed. */
    var canOpenStoreDrawerMenuFromGymTrain = false

    /** The feed's videos under the selected filter: a collection's videos, or all of them. */
    val filteredVideos: List<VideoSummaryBo>
        get() {
            // Empty until the home data state holds a Resource with data.
            val data = homeFlashTrainDataState.value?.peekContent()?.data ?: return emptyList()
            val collection = data.collections.firstOrNull { it.collectionId == selectedFilter } ?: return data.videoData
            // Keeps feed order, not the collection's order: a feed of [a, b, c, d] with collection
            // ids [c, b] gives [b, c].
            return data.videoData.filter { it.id in collection.videoIds }
        }

    /** The videos of the player's pages. */
    var videos: List<VideoSummaryBo> = listOf()
    private val _videosLiveData = MutableLiveData<List<VideoSummaryBo>>()
    val videosLiveData: LiveData<List<VideoSummaryBo>> = _videosLiveData
    val homeState = MutableLiveData<ViewGroupAction>()
    val playlistState = MutableLiveData<ViewGroupAction>()
    val favoriteActions = MutableLiveData<ViewGroupAction>()

    /** The player's pages: the videos it has, else the feed's from the chosen one ([currentIndex]) on. */
    fun loadVideos() {
        // With a feed of 5 videos and currentIndex 2, the pages are the last 3 videos.
        if (videos.isNotEmpty()) _videosLiveData.value = videos else loadFeed { it.drop(currentIndex) }
    }

    /** The player's pages start at [selectedId] (else the session's pending video), then the feed's others. */
    fun loadSelectedVideo(selectedId: String?) {
        // An empty id counts as null, so the session's pending video id is used.
        val videoId = selectedId?.ifEmpty { null } ?: sessionDataSource.getPendingVideoId()
        // With a feed of [a, b, c] and id b, the pages are [b, a, c]; an id not in the feed leaves
        // the order unchanged.
        loadFeed { feed -> feed.filter { it.id == videoId } + feed.filter { it.id != videoId } }
    }

    /** All the feed's videos again. */
    fun getAllByType(type: Int) {
        // Clearing videos makes loadVideos rebuild the pages from the feed instead of reusing
        // them.
        videos = listOf()
        loadVideos()
    }

    private fun loadFeed(order: (List<VideoSummaryBo>) -> List<VideoSummaryBo>) {
        // Runs off the main thread, which is why the result is posted rather than set.
        viewModelScope.launch(dispatchers.default) {
            // The user's favourites come with the feed; the player's hearts read them as playlist ids.
            val data = getHomeFlashTrainDataUseCase().map { it.peekContent() }.first { it !is Resource.Loading }.data
            // Uses the filtered stored feed, and falls back to the freshly fetched videos when
            // that is empty or not loaded yet.
            val feed = filteredVideos.ifEmpty { data?.videoData.orEmpty() }
            val favourites = data?.favourites.orEmpty()
            // A favourite gets a one-element playlistIds, and that non-empty list is what
            // toggleFavorite reads as "favourite".
            videos = order(feed).map { if (it.id in favourites) it.copy(playlistIds = listOf(flashTrainPlaylistId ?: "")) else it }
            _videosLiveData.postValue(videos)
        }
    }

    /** Adds a page's video to the favourites or takes it out, and tells the page. */
    fun toggleFavorite(video: VideoSummaryBo) {
        val position = videos.indexOfFirst { it.id == video.id }
        // A video that is not among the pages is ignored.
        if (position == -1) return
        // An empty playlistIds means the video is not a favourite yet, so this toggle makes it
        // one.
        val favorite = videos[position].playlistIds.isEmpty()
        updateFavoriteFlashVideo(video.id, favorite)
        videos = videos.toMutableList().also {
            // The stored entry is replaced by a copy of the passed video, not of the stored one.
            it[position] = video.copy(playlistIds = if (favorite) listOf(flashTrainPlaylistId ?: "") else emptyList())
        }
        // The position lets the page that shows this video update its heart.
        favoriteActions.value = if (favorite) ViewGroupAction.MarkFavoriteSuccess(position) else ViewGroupAction.RemoveFavoriteSuccess(position)
    }

    /** Opens a collection's link in the app. */
    fun saveHistoryEvent(link: String) = navigate(Uri.parse(link))


    fun addOrRemoveVideoFromPlayerPlaylist(video: VideoSummaryBo) {
        viewModelScope.launch(dispatchers.default) {
            // Uses the same rule as toggleFavorite: an empty playlistIds means the video becomes a
            // favourite.
            val isFavoriteVideo = video.playlistIds.isEmpty()
            updateFavoriteFlashVideo(video.id, isFavoriteVideo)
            // Only entries whose id matches the video change; every other entry is kept as it is.
            val newPlayerVideos = playerPlaylistVideos.map {
                if (it.id != video.id) it else {
                    it.copy(playlistIds = if (isFavoriteVideo) listOf(flashTrainPlaylistId ?: "") else emptyList())
                }
            }
            playerPlaylistVideos = newPlayerVideos
            _videos.postValue(Event(newPlayerVideos))
        }
    }

    fun markVideosInFlashTrain(playList: PlaylistBo?) {
        flashTrainPlaylistId = playList?.id
        val playerVideosWithPlaylist = playerPlaylistVideos.map {
            // A player video is marked when some playlist item's trainingClass id equals its id;
            // with a null playlist nothing matches.
            if (playList?.items?.firstOrNull { item ->
                    item.trainingClass.id == it.id
                } != null
            ) {
                it.copy(
                    playlistIds = listOf(
                        playList?.id ?: ""
                    )
                )
            } else {
                // Unmatched videos keep their current playlistIds; they are not cleared.
                it
            }
        }
        _videos.postValue(Event(playerVideosWithPlaylist))
    }

    fun requestFlashPlaylist() {
        viewModelScope.launch(dispatchers.default) {
            val domainFlow = getFlashPlaylistUseCase()
            // The LiveData is built on the launched coroutine's context and handed to the state as
            // its source.
            val liveData = domainFlow.asLiveData(coroutineContext)
            flashTrainPlaylistState.emitSource(liveData)
        }
    }

    fun requestHomeFlashTrainData() {
        viewModelScope.launch(dispatchers.default) {
            val domainFlow = getHomeFlashTrainDataUseCase()
            val liveData = domainFlow.asLiveData(coroutineContext)
            homeFlashTrainDataState.emitSource(liveData)
        }
    }

    companion object {
        /** Keeps the first video of each id, in the original order. */
        fun distinctById(videos: List<VideoSummaryBo>): ArrayList<VideoSummaryBo> = ArrayList<VideoSummaryBo>().apply {
            videos.forEach {
                if (none { video -> video.id == it.id }) add(it)
            }
        }
    }

}
