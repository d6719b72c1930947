package es.braratra.android.project.flashTrainings.ui.player.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.camera.core.impl.t_2
import androidx.compose.foundation.text.x_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import binding.FavoriteGymTrainBinding
import binding.PrePlayerBinding
import com.airbnb.lottie.LottieAnimationView
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.w_2
import com.inditex.oyshotwu.R
import decoration.GridItemDecoration
import decoration.HorizontalItemDecoration
import ui.decoration.SpacingItemDecoration
import es.braratra.android.project.common.ui.BaseFragment
import es.braratra.android.project.common.ui.BaseViewModel
import es.braratra.android.project.common.util.ViewUtils2
import es.braratra.android.project.common.widget.IndiTextView
import es.braratra.android.project.common.widget.InditexButton
import es.braratra.android.project.common.widget.LoadingProgressBar
import es.braratra.android.project.data.model.video.VideoSummaryBo
import es.braratra.android.project.flashTrainings.ui.player.viewmodel.FlashTrainViewModel
import es.braratra.android.project.flashTrainings.ui.player.viewmodel.VideoFlingListener
import javax.inject.Inject
import kotlin.jvm.internal.o_2
import media.MediaManager
import playerlistener.PlayerEventListener
import playermodel.PlayerEvent
import playermodel.VideoListItem
import session.SessionDataSource
import transition.VideoPlayerViewHolder
import videoadapter.VideoListAdapter
import videolistener.VideoItemListener
import factory.ViewModelFactory

class FavoriteGymTrainFragment : BaseFragment<FavoriteGymTrainBinding>(), PlayerEventListener, VideoItemListener {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<FlashTrainViewModel>

    /**
     * When a nav controller is available, the provider's owner is taken from the flash-trainings
     * nav graph rather than this fragment, so other screens in that graph can share the model;
     * without one, the model lives only as long as this fragment.
     */
    private val viewModel: FlashTrainViewModel by lazy {
        val navHost = listener?.getNavController()
        if (navHost != null) {
            ViewModelProvider(
                navHost.m(R.id.nav_graph__flash_trainings_feature),
                viewModelFactory
            )[FlashTrainViewModel::class.java]
        } else {
            ViewModelProvider(this, viewModelFactory)[FlashTrainViewModel::class.java]
        }
    }

    override val fragmentViewModel: BaseViewModel
        get() = viewModel

    @Inject
    lateinit var mediaManager: MediaManager

    @Inject
    lateinit var sessionDataSource: SessionDataSource

    private var containerParent: ConstraintLayout? = null
    private var exitImage: ImageView? = null
    private var videosList: RecyclerView? = null
    private var prePlayerContainer: ConstraintLayout? = null
    private var loadingProgressBar: LoadingProgressBar? = null
    private var emptyStateContainer: ConstraintLayout? = null
    private var goToFlashTrainButton: InditexButton? = null

    private var preShadowImage: ImageView? = null
    private var preCloseImage: ImageView? = null
    private var preTitleLabel: IndiTextView? = null
    private var preSubtitleLabel: IndiTextView? = null
    private var prePlayImage: ImageView? = null
    private var preLoadingAnimation: LottieAnimationView? = null
    private var preInfoPlayLabel: IndiTextView? = null
    private var prePlayerView: PlayerView? = null
    private var preBackgroundImage: ImageView? = null

    private var prePlayerUrl : String? = null

    private var videoListAdapter: VideoListAdapter? = null
    private var savedPosition: Int? = null
    private var hasClickedVideo = false

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        // Inflated with attachToRoot false; the container only supplies layout params, and the
        // caller attaches the view.
        val view = inflater.inflate(R.layout.fragment_favorite_gym_train, container, false)
        // Every required child view is checked in turn; the first missing one is reported
        var missingId = R.id.empty_state__btn__go_to_flash_train
        if (o_2.p<InditexButton>(R.id.empty_state__btn__go_to_flash_train, view) != null) {
            missingId = R.id.empty_state__img__icon
            if (o_2.p<ImageView>(R.id.empty_state__img__icon, view) != null) {
                missingId = R.id.empty_state__label__title
                if (o_2.p<IndiTextView>(R.id.empty_state__label__title, view) != null) {
                    missingId = R.id.favorite_flash_train__container__empty_state
                    if (o_2.p<ConstraintLayout>(R.id.favorite_flash_train__container__empty_state, view) != null) {
                        // The root must be a ConstraintLayout or this cast throws
                        // ClassCastException. It is reached only after the four empty-state views
                        // were found.
                        val rootLayout = view as ConstraintLayout
                        missingId = R.id.favorite_flash_train__img__exit
                        if (o_2.p<ImageView>(R.id.favorite_flash_train__img__exit, view) != null) {
                            missingId = R.id.favorite_flash_train__include__pre_player
                            val prePlayerInclude = o_2.p<View>(R.id.favorite_flash_train__include__pre_player, view)
                            if (prePlayerInclude != null) {
                                PrePlayerBinding.bind(prePlayerInclude)
                                missingId = R.id.favorite_flash_train__list__videos
                                if (o_2.p<RecyclerView>(R.id.favorite_flash_train__list__videos, view) != null) {
                                    missingId = R.id.favorite_flash_train__progress_bar__loading
                                    if (o_2.p<LoadingProgressBar>(R.id.favorite_flash_train__progress_bar__loading, view) != null) {
                                        missingId = R.id.flash_train__label__title
                                        if (o_2.p<IndiTextView>(R.id.flash_train__label__title, view) != null) {
                                            // The lookups above only test that each view exists;
                                            // the binding is built from the root alone.
                                            return FavoriteGymTrainBinding(rootLayout)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // missingId always holds the id of the last check reached, so the message names the first
        // absent view.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onPlayerEvent(position: Int, playerEntry : w_2) {
        viewModel.setPlayerEntry(PlayerEvent(position, playerEntry))
    }

    private val exitClickListener = ExitClickListener(this)

    private val closeClickListener = CloseClickListener(this, 0)

    private val playClickListener = PlayClickListener(this, 0)

    private val isPlayingListener : Player.Listener = object : Player.Listener {
        override fun onIsPlayingChanged(isPlaying: Boolean) {
            // The background image stays visible whenever playback is not active (paused,
            // buffering or ended), and hides only while frames are playing.
            preBackgroundImage?.visibility = if (!isPlaying) View.VISIBLE else View.GONE
        }
    }

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // Preloading runs once scrolling settles, not on every scroll frame.
            if (newState == IDLE_SCROLL_STATE) {
                hidePrePlayerOrRefresh()
            }
        }
    }

    private val emptyStateClickListener = EmptyStateClickListener(this, 0)

    private val globalLayoutListener = GlobalLayoutListener(this)

    private val playingObserver = PlayingObserver(this)

    private val playerStateObserver = PlayerStateObserver(this)

    private val gridVideoItemDecoration : GridItemDecoration by lazy {
        GridItemDecoration(
            R.dimen.small,
            R.dimen.small
        )
    }

    private val videoVerticalItemDecoration by lazy {
        SpacingItemDecoration(
            R.dimen.normal,
        )
    }

    private val videoHorizontalItemDecoration : HorizontalItemDecoration by lazy {
        HorizontalItemDecoration(
            context,
            R.dimen.normal,
            true,
        )
    }

    private fun hidePrePlayerOrRefresh() {
        // Preloading stops once a video has been clicked, or when a pre-player URL was restored
        // from saved state; either means the pre-player owns playback.
        if (!hasClickedVideo && prePlayerUrl == null) {
            // The third argument is 1 when the session's scroll setting is vertical and 0 when it
            // is horizontal; onVideoClicked passes the same value.
            viewModel.preloadVisibleVideos(
                activity,
                videosList,
                if (!sessionDataSource.isHorizontalScroll()) 1 else 0,
                isResumed,
                sessionDataSource.getPreloadSetting(),
                sessionDataSource.getPlaybackSetting()
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The transition duration follows the platform's short animation time.
        val mediumAnimationDuration = resources.getInteger(android.R.integer.config_shortAnimTime)
        viewModel.transitionConfig.animationDuration = mediumAnimationDuration
    }

    override fun onDestroy() {
        // Players held by the model are released before the adapter is detached from the list.
        viewModel.releaseAllPlayers()
        prePlayerView?.player?.d()
        videoListAdapter = null
        videosList?.adapter = null
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        viewModel.pauseActivePlayer()
        prePlayerView?.player?.l()
    }

    override fun onResume() {
        super.onResume()
        // Posted to the list so the preload runs after the current layout pass, once visible
        // positions are known.
        videosList?.post { hidePrePlayerOrRefresh() }
        prePlayerView?.player?.v()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        sessionDataSource.refreshSession()

        containerParent = view.findViewById(R.id.favorite_flash_train__container__parent)
        exitImage = view.findViewById(R.id.favorite_flash_train__img__exit)
        videosList = view.findViewById(R.id.favorite_flash_train__list__videos)
        prePlayerContainer = view.findViewById(R.id.favorite_flash_train__include__pre_player)
        loadingProgressBar = view.findViewById(R.id.favorite_flash_train__progress_bar__loading)
        emptyStateContainer = view.findViewById(R.id.favorite_flash_train__container__empty_state)
        goToFlashTrainButton = view.findViewById(R.id.empty_state__btn__go_to_flash_train)

        prePlayerContainer?.apply {

            preShadowImage = findViewById(R.id.pre_player__img__shadow)
            preCloseImage = findViewById(R.id.pre_player__img__close)
            preTitleLabel = findViewById(R.id.pre_player__label__title)
            preSubtitleLabel = findViewById(R.id.pre_player__label__subtitle)
            prePlayImage = findViewById(R.id.pre_player__img__play)
            preLoadingAnimation = findViewById(R.id.pre_player__raw__loading)
            preInfoPlayLabel = findViewById(R.id.pre_player__label__info_play)
            prePlayerView = findViewById(R.id.pre_player__player__main)
            preBackgroundImage = findViewById(R.id.pre_player__img__background)
        }

        // Large portrait shows a two-row horizontal grid with side padding only (top and bottom
        // stay 0). Large landscape shows a horizontal list. Everything else shows a vertical list.
        videosList?.apply {
            (
                    if (isLargePortDevice()) {
                        val padding = x_2.c(8)
                        videosList?.setPadding(padding, 0, padding, 0)
                        GridLayoutManager(
                            this@FavoriteGymTrainFragment.context, 2, RecyclerView.HORIZONTAL, false )
                    } else {
                        LinearLayoutManager(
                            this@FavoriteGymTrainFragment.context,
                            if (isLargeLandDevice()) RecyclerView.HORIZONTAL else RecyclerView.VERTICAL,
                            false
                        )
                    }
                    ).also {
                        layoutManager = it
                    }
        }

        // The decoration uses the same device checks as the layout manager above; change both
        // together or the spacing will not match the layout.
        videosList?.g(
            when {
                isLargePortDevice() -> gridVideoItemDecoration
                isLargeLandDevice() -> videoHorizontalItemDecoration
                else -> videoVerticalItemDecoration
            }
        )

        videosList?.viewTreeObserver?.addOnGlobalLayoutListener(globalLayoutListener)

        videosList?.apply {
            setOnFlingListener(VideoFlingListener(this))
        }

        exitImage?.setOnClickListener(exitClickListener)
        videosList?.i(scrollListener)
        preCloseImage?.setOnClickListener(closeClickListener)
        prePlayImage?.setOnClickListener(playClickListener)
        goToFlashTrainButton?.setOnClickListener(emptyStateClickListener)

        videoListAdapter = VideoListAdapter(this, mediaManager, this)
        videosList?.adapter = videoListAdapter

        // Observers are tied to the view lifecycle, so they stop when the view is destroyed, even
        // if the fragment is kept.
        viewModel.playlistState.asLiveData().observe(viewLifecycleOwner, playingObserver)
        viewModel.favoriteState.asLiveData().observe(viewLifecycleOwner, playerStateObserver)

        // savedPosition is null on first creation.
        savedPosition = savedInstanceState?.getInt(CURRENT_POSITION_KEY)
        // Reads the clicked index written by onSaveInstanceState. Bundle.getInt returns 0 for an
        // absent key, and the value is null when there is no saved state.
        viewModel.currentIndex = t_2.j(savedInstanceState?.getInt(POSITION_CLICKED_KEY))

        // A non-null restored URL turns off scroll-idle preloading in hidePrePlayerOrRefresh.
        prePlayerUrl = savedInstanceState?.getString(PRE_PLAYER_URL_KEY)
        viewModel.requestFlashPlaylist()
    }

    override fun onVideoClicked(position: Int, itemView: View, videoSummary: VideoSummaryBo) {
        // Set first so that scroll-idle callbacks during the transition no longer trigger
        // preloading.
        hasClickedVideo = true

        // The whole current list is precached, not just the clicked item; entries without a video
        // are skipped.
        val videosToPrecache = videoListAdapter?.currentList
            ?.mapNotNull { it.video }

        if (videosToPrecache != null) {
            context?.let {
                viewModel.precacheVideos(it, videosToPrecache)
            }
        }

        videosList?.setOnTouchListener(ListTouchListener())

        val player = itemView.findViewById<PlayerView>(R.id.video__player__main)
        val background = itemView.findViewById<ImageView>(R.id.video__img__background)

        viewModel.startTransition(
            VideoPlayerViewHolder(
                itemView,
                position,
                if (!sessionDataSource.isHorizontalScroll()) 1 else 0,
                player,
                background,
                prePlayerView,
                preBackgroundImage,
                containerParent
            ),
            isPlayingListener
        ) {
            hidePrePlayer()
        }

        // Updated after startTransition is called, so during that call the model still holds the
        // previous index.
        viewModel.currentIndex = position
    }

    fun hidePrePlayer() {
        exitImage?.visibility = View.GONE
        ViewUtils2.hideViews(
            true,
            preShadowImage,
            preCloseImage,
            preTitleLabel,
            preSubtitleLabel,
            prePlayImage,
            preLoadingAnimation,
            preInfoPlayLabel
        )
    }

    override fun onVideoImageVisible(enterPosition: Int, imageView: ImageView) {
    }

    override fun clearBindings() {
    }

    override fun onFavoriteChanged(videoId: String, isFavorite: Boolean) {
        viewModel.updateFavoriteFlashVideo(videoId, isFavorite)
        viewModel.updateFavoriteVideoIds(videoId, isFavorite)
        // A new list is submitted with only the matching item replaced, so the adapter sees one
        // changed entry; every other item keeps its reference.
        videoListAdapter?.let { adapter ->
            adapter.submitList(
                adapter.currentList?.map { item ->
                    if (item.video?.id == videoId) VideoListItem.withFavorite(item, isFavorite) else item
                }
            )
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // GridLayoutManager extends LinearLayoutManager, so this covers both layouts. The result
        // is -1 (NO_POSITION) when the list shows no items.
        val position = (videosList?.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition()
        outState.putInt(CURRENT_POSITION_KEY, t_2.j(position))

        // The clicked index and URL are saved only while the pre-player is visible after a click.
        // getOrNull yields a null URL when the playlist is missing or the index is out of range.
        if (prePlayerView?.visibility == View.VISIBLE && hasClickedVideo) {
            outState.putInt(POSITION_CLICKED_KEY, viewModel.currentIndex)
            outState.putString(
               PRE_PLAYER_URL_KEY,
               viewModel.playlist?.items?.map {
                   it.trainingClass
               }?.getOrNull(viewModel.currentIndex)?.videoHlsUrl
           )
        }
        // Called after writing the keys, so they are in the bundle passed to the superclass.
        super.onSaveInstanceState(outState)
    }

    companion object {
        /**
         * Matches RecyclerView.SCROLL_STATE_IDLE.
         */
        private const val IDLE_SCROLL_STATE = 0
        private const val CURRENT_POSITION_KEY = "CURRENT_POSITION_KEY"
        private const val POSITION_CLICKED_KEY = "POSITION_CLICKED_KEY"
        private const val PRE_PLAYER_URL_KEY = "PRE_PLAYER_URL_KEY"
    }
}
