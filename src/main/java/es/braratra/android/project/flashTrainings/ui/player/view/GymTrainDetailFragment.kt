package es.braratra.android.project.flashTrainings.ui.player.view

import adapter.FilterListAdapter
import adapter.VideoItemListener
import adapter.VideoListAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import binding.GymTrainDetailBinding
import binding.PrePlayerBinding
import com.airbnb.lottie.LottieAnimationView
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.w_2
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.inditex.oyshotwu.R
import com.onetrust.otpublishers.headless.UI.fragment.e2_2
import com.onetrust.otpublishers.headless.UI.fragment.o1_2
import decoration.GridItemDecoration
import decoration.HorizontalItemDecoration
import ui.decoration.SpacingItemDecoration
import es.braratra.android.project.CollectionsObserver
import es.braratra.android.project.analytics.AnalyticsHelper
import es.braratra.android.project.common.extension.navigateSafe
import es.braratra.android.project.common.ui.BaseFragment
import es.braratra.android.project.common.util.UrlNormalizer
import es.braratra.android.project.common.util.setVisibility
import es.braratra.android.project.common.widget.CustomDialogWithTailView
import es.braratra.android.project.common.widget.IndiTextView
import es.braratra.android.project.data.model.video.VideoSummaryBo
import es.braratra.android.project.flashTrainings.ui.player.viewmodel.FlashTrainAnalyticsViewModel
import es.braratra.android.project.flashTrainings.ui.player.viewmodel.FlashTrainViewModel
import es.braratra.android.project.flashTrainings.ui.player.viewmodel.PagerSnapFlingListener
import es.braratra.android.project.flashTrainings.widgets.RoundedRectUsingPath
import factory.ViewModelFactory
import filter.RunningEventObserver
import java.util.Locale
import javax.inject.Inject
import kotlin.jvm.internal.o_2
import listeners.AddFavoriteListener
import listeners.FavoriteListener
import listeners.PlayClickListener
import media.CustomItemDecoration
import media.MediaManager
import model.PlayerEventItem
import model.VideoListItem
import player.PlayerEventListener
import session.SessionDataSource
import transition.PlayerEntry

class GymTrainDetailFragment : BaseFragment<GymTrainDetailBinding>(), PlayerEventListener, VideoItemListener,
    RunningEventObserver {
    /**
     * When a navigation host exists, the view model is keyed on the owner obtained for the
     * flash-trainings graph id, so other fragments that resolve it the same way share one
     * instance. Without a host it lives only as long as this fragment.
     */
    private val viewModel: FlashTrainViewModel by lazy {
        val factory = viewModelFactory
        getNavigationHost()?.getNavController()?.let {
            ViewModelProvider(it.m(R.id.nav_graph__flash_trainings_feature), factory)[FlashTrainViewModel::class.java] }
            ?: ViewModelProvider(this, factory)[FlashTrainViewModel::class.java]
    }
    /**
     * The analytics view model is always scoped to this fragment, whether or not a navigation host
     * exists.
     */
    private val analyticsViewModel: FlashTrainAnalyticsViewModel by lazy {
        val factory = analyticsViewModelFactory
        getNavigationHost()?.getNavController()
        ViewModelProvider(this, factory)[FlashTrainAnalyticsViewModel::class.java]
    }

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<FlashTrainViewModel>

    @Inject
    lateinit var analyticsViewModelFactory: ViewModelFactory<FlashTrainAnalyticsViewModel>

    @Inject
    lateinit var mediaManager: MediaManager

    @Inject
    lateinit var sessionDataSource: SessionDataSource

    private var videoAdapter: VideoListAdapter? = null
    private var filterAdapter: FilterListAdapter? = null
    private val allTypeLabel: String by lazy {
        localizableManager?.getLocalizedString(R.string.all_types).toString()
    }
    /**
     * A fragment-level flag, separate from viewModel.videoClicked. It is set when a video is
     * clicked.
     */
    var videoClicked: Boolean = false
    private val videoVerticalItemDecoration: SpacingItemDecoration by lazy {
        SpacingItemDecoration(
            R.dimen.normal,
            R.dimen.small_normal,
            4
        )
    }
    private val horizontalItemDecoration: HorizontalItemDecoration by lazy {
        HorizontalItemDecoration(context, R.dimen.min, false)
    }
    private val gridVideoItemDecoration: GridItemDecoration by lazy {
        GridItemDecoration(
            R.dimen.small,
            R.dimen.small,
            0,
            4
        )
    }
    private val videoHorizontalItemDecoration: HorizontalItemDecoration by lazy {
        HorizontalItemDecoration(context, R.dimen.normal, true)
    }
    private var containerView: CoordinatorLayout? = null
    private var videoList: RecyclerView? = null
    private var filterList: RecyclerView? = null
    private var bookmarkButton: ImageView? = null
    private var appBar: AppBarLayout? = null
    private var prePlayerContainer: ConstraintLayout? = null
    private var prePlayerShadow: ImageView? = null
    private var prePlayerClose: ImageView? = null
    private var prePlayerTitle: IndiTextView? = null
    private var prePlayerSubtitle: IndiTextView? = null
    private var prePlayerPlayButton: ImageView? = null
    private var prePlayerLoading: LottieAnimationView? = null
    private var prePlayerInfo: IndiTextView? = null
    private var prePlayerView: PlayerView? = null
    private var prePlayerBackground: ImageView? = null
    private var onBoardingLayout: ConstraintLayout? = null
    private var videosContainer: ConstraintLayout? = null
    private var toolbar: Toolbar? = null
    private var backButton: ImageView? = null
    private var collapsingToolbar: CollapsingToolbarLayout? = null
    private var titleContainer: ConstraintLayout? = null
    private var skeletonLayout: ShimmerFrameLayout? = null
    private var onBoardingBackground: RoundedRectUsingPath? = null
    private var onBoardingFiltersView: CustomDialogWithTailView? = null
    private var onBoardingAddFavoriteView: CustomDialogWithTailView? = null
    private var onBoardingFavoriteView: CustomDialogWithTailView? = null
    /**
     * Restored from saved state in onViewCreated. It stays null when there was no saved bundle.
     */
    private var savedPosition: Int? = null
    /**
     * Non-null only after restoring a pre-player, and while set it blocks autoplay.
     */
    private var prePlayerUrl: String? = null

    private val navArgs : PageDetailArgs by navArgs()

    private val closeListener = PrePlayerCloseListener(this, 0)
    private val playListener = PlayClickListener(2, this)
    private val backListener = PageDetailBackListener(this, 0)
    /**
     * Autoplay is attempted only once scrolling settles to idle, never during a drag or fling.
     */
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                tryAutoPlay()
            }
        }
    }
    private val favoriteListener = FavoriteListener(2, this)
    private val addFavoriteListener = AddFavoriteListener(2, this)
    private val bookmarkListener = o1_2(this, 1)
    private val filtersListener = FiltersListener(this, 0)
    private val globalLayoutListener = VideoListLayoutListener(this)
    /**
     * The background image covers the player whenever it is not actively playing, including paused
     * and buffering states.
     */
    private val playerStateListener = object : Player.c_2 {
        override fun onIsPlayingChanged(isPlaying: Boolean) {
            prePlayerBackground?.visibility = if (!isPlaying) View.VISIBLE else View.GONE
        }
    }
    private val collectionsObserver = CollectionsObserver(1, this)
    private val messageObserver = e2_2(this, 1)
    private val emptyItems: List<Any> = emptyList()

    /**
     * Always reports the event as handled. When the play button is visible, viewModel.videoClicked
     * is cleared before navigating away.
     */
    override fun isNoConnection(): Boolean {
        if (prePlayerPlayButton?.visibility == View.VISIBLE) {
            viewModel.videoClicked = false
            androidx.compose.foundation.e_2.b(this)
                .navigateSafe(androidx.compose.foundation.text.selection.d_2.b())
        } else androidx.compose.foundation.e_2.b(this).s()
        return true
    }

    override fun onPlayerItemSelected(index: Int, player: w_2) {
        viewModel.onPlayerEvent(PlayerEventItem(index, player))
    }

    override fun getContainerView(): ViewGroup? = containerView

    override fun getFragmentViewModel(): FlashTrainViewModel = viewModel

    /**
     * Each required view is checked in layout order, and the first one not found is named in the
     * exception. On-boarding children are looked up inside the on-boarding container and reported
     * through its resources.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): GymTrainDetailBinding {
        val root = inflater.inflate(R.layout.fragment_gym_train_detail, container, false)
        val rootLayout = root as CoordinatorLayout
        // Every required child view must be present, otherwise the binding fails with the missing id
        var missingId = R.id.gym_train_detail__container__collapsing_toolbar
        if (o_2.p(R.id.gym_train_detail__container__collapsing_toolbar, root) as CollapsingToolbarLayout? != null) {
            missingId = R.id.gym_train_detail__container__on_boarding
            val onBoarding = o_2.p(R.id.gym_train_detail__container__on_boarding, root)
            if (onBoarding != null) {
                var missingOnBoardingId = R.id.on_boarding__guideline__add_favorite_dialog
                if (o_2.p(R.id.on_boarding__guideline__add_favorite_dialog, onBoarding) as Guideline? != null) {
                    missingOnBoardingId = R.id.on_boarding__view__add_favorite
                    if (o_2.p(R.id.on_boarding__view__add_favorite, onBoarding) as CustomDialogWithTailView? != null) {
                        missingOnBoardingId = R.id.on_boarding__view__background
                        if (o_2.p(R.id.on_boarding__view__background, onBoarding) as RoundedRectUsingPath? != null) {
                            missingOnBoardingId = R.id.on_boarding__view__favorite_button
                            if (o_2.p(R.id.on_boarding__view__favorite_button, onBoarding) as CustomDialogWithTailView? != null) {
                                missingOnBoardingId = R.id.on_boarding__view__filters
                                if (o_2.p(R.id.on_boarding__view__filters, onBoarding) as CustomDialogWithTailView? != null) {
                                    val onBoardingRoot = onBoarding as ConstraintLayout
                                    missingId = R.id.gym_train_detail__container__title
                                    if (o_2.p(R.id.gym_train_detail__container__title, root) as ConstraintLayout? != null) {
                                        missingId = R.id.gym_train_detail__container__videos
                                        if (o_2.p(R.id.gym_train_detail__container__videos, root) as ConstraintLayout? != null) {
                                            missingId = R.id.gym_train_detail__img__back
                                            if (o_2.p(R.id.gym_train_detail__img__back, root) as ImageView? != null) {
                                                missingId = R.id.gym_train_detail__img__bookmark
                                                if (o_2.p(R.id.gym_train_detail__img__bookmark, root) as ImageView? != null) {
                                                    missingId = R.id.gym_train_detail__include__pre_player
                                                    val prePlayer = o_2.p(R.id.gym_train_detail__include__pre_player, root)
                                                    if (prePlayer != null) {
                                                        PrePlayerBinding.bind(prePlayer)
                                                        missingId = R.id.gym_train_detail__include__shimmer_skeleton
                                                        val shimmer = o_2.p(R.id.gym_train_detail__include__shimmer_skeleton, root)
                                                        if (shimmer != null) {
                                                            val shimmerLayout = shimmer as ShimmerFrameLayout
                                                            missingId = R.id.gym_train_detail__label__title
                                                            if (o_2.p(R.id.gym_train_detail__label__title, root) as IndiTextView? != null) {
                                                                missingId = R.id.gym_train_detail__list__filters
                                                                if (o_2.p(R.id.gym_train_detail__list__filters, root) as RecyclerView? != null) {
                                                                    missingId = R.id.gym_train_detail__list__videos
                                                                    if (o_2.p(R.id.gym_train_detail__list__videos, root) as RecyclerView? != null) {
                                                                        missingId = R.id.gym_train_detail__toolbar__home_toolbar
                                                                        if (o_2.p(R.id.gym_train_detail__toolbar__home_toolbar, root) as Toolbar? != null) {
                                                                            missingId = R.id.gym_train_detail__view__app_toolbar
                                                                            if (o_2.p(R.id.gym_train_detail__view__app_toolbar, root) as AppBarLayout? != null) {
                                                                                return GymTrainDetailBinding(rootLayout)
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(missingId))
                                }
                            }
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + onBoarding.resources.getResourceName(missingOnBoardingId))
            }
        }
        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(missingId))
    }

    /**
     * Clicking hands playback to the transition: precache the visible videos, collapse the app
     * bar, start the transition, then report analytics.
     */
    override fun onVideoClicked(position: Int, view: View, video: VideoSummaryBo) {
        analyticsViewModel.onVideoClicked(video, viewModel.selectedFilter)
        videoClicked = true
        videoAdapter?.run {
            currentList?.run {
                // Items without a video are dropped, so precaching covers only playable entries of
                // the current list.
                val urls = mapNotNull { it.video }
                context?.run {
                    viewModel.precacheVideos(this, urls)
                }
            }
        }
        videoList?.setOnTouchListener(TouchListener())
        if (sessionDataSource.isSessionDataAvailable()) {
            val params = collapsingToolbar?.layoutParams as? AppBarLayout.LayoutParams
            params?.a = 1
            collapsingToolbar?.layoutParams = params
        }
        // The index is stored before the transition starts. onSaveInstanceState reads it back to
        // pick the URL to restore.
        viewModel.selectedVideoIndex = position
        appBar?.setExpanded(false)
        viewModel.startTransition(
            PlayerEntry(
                videoView = view,
                videoPosition = position,
                streamType = 0,
                previewView = view.findViewById(R.id.video__player__main),
                thumbnailView = view.findViewById(R.id.video__img__background),
                prePlayerView = prePlayerView,
                prePlayerBackground = prePlayerBackground,
                container = containerView
            ),
            playerStateListener,
            { hidePrePlayer() }
        )
        // When the fallback is true, takeIf yields null and the elvis returns true. When the
        // fallback is false, getBooleanFlag() decides. In effect the result is fallback || flag:
        // fallback=false with flag=true gives true.
        val isFlagEnabled = sessionDataSource.getBooleanFlag().takeIf { !sessionDataSource.getBooleanFlagFallback() }
            ?: sessionDataSource.getBooleanFlagFallback()
        analyticsViewModel.run {
            AnalyticsHelper.onFlashTrainingVideoStarted(video.id, isFlagEnabled)
        }
        videoList?.k0(position)
    }

    override fun initViews() {}

    /**
     * Both view model stores are updated. Analytics fire only when a video is added to favorites,
     * not when removed.
     */
    override fun onVideoFavoriteChanged(videoId: String, isFavorite: Boolean) {
        viewModel.updateFavoriteFlashVideo(videoId, isFavorite)
        viewModel.updateFavoriteVideoIds(videoId, isFavorite)
        if (isFavorite) analyticsViewModel.run {
            AnalyticsHelper.onHomeFlashTrainingVideoSaved(viewModel.selectedFilter)
        }
        videoAdapter?.run {
            // Matching items are copied rather than changed in place, so the adapter receives new
            // instances for the changed rows.
            val newList = currentList?.map {
                if (it.video?.id == videoId) {
                    it.copy(isFavorite = isFavorite)
                } else it
            }
            this.submitList(newList)
        }
    }

    /**
     * Autoplay is triggered from the first item only, and only when the fallback flag and session
     * readiness both hold. post defers it until the thumbnail has been laid out.
     */
    override fun onPreviewReady(position: Int, thumbnailView: ImageView?) {
        if (sessionDataSource.getBooleanFlagFallback() && sessionDataSource.isReady() && position == 0 && thumbnailView != null) {
            thumbnailView.post {
                tryAutoPlay()
            }
        }
    }

    /**
     * prePlayerView and prePlayerBackground are not in this list. Their visibility is driven by
     * the transition and playerStateListener.
     */
    fun hidePrePlayer() {
        setVisibility(
            true, prePlayerShadow, prePlayerClose,
            prePlayerTitle, prePlayerSubtitle, prePlayerPlayButton,
            prePlayerLoading, prePlayerInfo
        )
    }

    /**
     * Skipped once a video has been clicked, and while a pre-player URL restored from saved state
     * is pending.
     */
    fun tryAutoPlay() {
        if (!videoClicked && prePlayerUrl == null) {
            viewModel.tryAutoPlay(
                activity,
                videoList,
                0,
                isResumed,
                sessionDataSource.getAutoPlaySetting(),
                sessionDataSource.getPlaybackSetting()
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The platform's short animation time is used for transition durations.
        viewModel.animationSettings.duration = resources.getInteger(android.R.integer.config_shortAnimTime)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (sessionDataSource.isLoggedIn()) {
            // The argument may hold the literal text "null", so it is treated the same as a
            // missing URL. A logged-in user with no URL is redirected, and refresh() is not
            // called.
            if (navArgs.url == null || navArgs.url == "null") {
                androidx.compose.foundation.e_2.b(this).navigateSafe(GymTrainDetailDirection("", null))
            } else sessionDataSource.refresh()
        } else sessionDataSource.refresh()
        val layout = inflater.inflate(R.layout.fragment_gym_train_detail, container, false)
        containerView = layout.findViewById(R.id.flash_train__container__parent)
        videoList = layout.findViewById(R.id.gym_train_detail__list__videos)
        prePlayerContainer = layout.findViewById(R.id.gym_train_detail__include__pre_player)
        skeletonLayout = layout.findViewById(R.id.gym_train_detail__include__shimmer_skeleton)
        filterList = layout.findViewById(R.id.gym_train_detail__list__filters)
        bookmarkButton = layout.findViewById(R.id.gym_train_detail__img__bookmark)
        appBar = layout.findViewById(R.id.gym_train_detail__view__app_toolbar)
        onBoardingLayout = layout.findViewById(R.id.gym_train_detail__container__on_boarding)
        videosContainer = layout.findViewById(R.id.gym_train_detail__container__videos)
        toolbar = layout.findViewById(R.id.gym_train_detail__toolbar__home_toolbar)
        backButton = layout.findViewById(R.id.gym_train_detail__img__back)
        titleContainer = layout.findViewById(R.id.gym_train_detail__container__title)
        collapsingToolbar = layout.findViewById(R.id.gym_train_detail__container__collapsing_toolbar)
        prePlayerContainer?.let {
            prePlayerShadow = it.findViewById(R.id.pre_player__img__shadow)
            prePlayerClose = it.findViewById(R.id.pre_player__img__close)
            prePlayerTitle = it.findViewById(R.id.pre_player__label__title)
            prePlayerSubtitle = it.findViewById(R.id.pre_player__label__subtitle)
            prePlayerPlayButton = it.findViewById(R.id.pre_player__img__play)
            prePlayerLoading = it.findViewById(R.id.pre_player__raw__loading)
            prePlayerInfo = it.findViewById(R.id.pre_player__label__info_play)
            prePlayerView = it.findViewById(R.id.pre_player__player__main)
            prePlayerBackground = it.findViewById(R.id.pre_player__img__background)
        }
        onBoardingLayout?.let {
            onBoardingBackground = it.findViewById(R.id.on_boarding__view__background)
            onBoardingFiltersView = it.findViewById(R.id.on_boarding__view__filters)
            onBoardingAddFavoriteView = it.findViewById(R.id.on_boarding__view__add_favorite)
            onBoardingFavoriteView = it.findViewById(R.id.on_boarding__view__favorite_button)
        }
        // Views are bound before calling super. The layout inflated here is returned, and the
        // result of super is not used.
        super.onCreateView(inflater, container, savedInstanceState)
        return layout
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Players are released only if a video was clicked. The pre-player's player is handled
        // separately on every destroy.
        if (viewModel.videoClicked) viewModel.releaseAllPlayers()
        prePlayerView?.player?.d()
    }

    override fun onPause() {
        super.onPause()
        viewModel.pauseActivePlayer()
        prePlayerView?.player?.l()
    }

    override fun onResume() {
        super.onResume()
        // Posting waits for the next layout pass, so the list has children when autoplay picks a
        // candidate.
        videoList?.post {
            tryAutoPlay()
        }
        prePlayerView?.player?.v()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        val position = androidx.camera.core.impl.t_2.j(
            (videoList?.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition()
        )
        outState.putString("CURRENT_FILTER_KEY", viewModel.selectedFilter)
        outState.putInt("CURRENT_POSITION_KEY", position)
        // Pre-player keys are written only while the pre-player is visible after a click.
        // selectedVideoIndex must then be a valid index into playerVideos.
        if (prePlayerView?.visibility == View.VISIBLE && videoClicked) {
            outState.putInt("POSITION_CLICKED_KEY", viewModel.selectedVideoIndex)
            outState.putString("PRE_PLAYER_URL_KEY", viewModel.playerVideos[viewModel.selectedVideoIndex].videoHlsUrl)
        }
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        videoList?.run {
            // On large portrait devices a two-span grid is used. Orientation 0 is
            // RecyclerView.HORIZONTAL, so the two rows scroll sideways.
            layoutManager = if (isLargePortDevice()) {
                val padding = androidx.compose.foundation.text.x_2.c(8)
                setPadding(padding, 0, padding, 0)
                GridLayoutManager(this@GymTrainDetailFragment.context, 2, 0)
            } else {
                LinearLayoutManager(
                    this@GymTrainDetailFragment.context,
                    if (isLargeLandDevice()) RecyclerView.HORIZONTAL else RecyclerView.VERTICAL,
                    false
                )
            }
            // The decoration is chosen with the same device checks, in the same order, as the
            // layout manager above.
            g(
                when {
                    isLargePortDevice() -> gridVideoItemDecoration
                    isLargeLandDevice() -> videoHorizontalItemDecoration
                    else -> videoVerticalItemDecoration
                }
            )
            viewTreeObserver?.addOnGlobalLayoutListener(globalLayoutListener)
            onFlingListener = PagerSnapFlingListener(this)
        }
        filterList?.g(horizontalItemDecoration)
        if (sessionDataSource.isSessionDataAvailable()) videoList?.h(CustomItemDecoration())
        // Adapters are created once and kept when the view is recreated, so their lists survive a
        // view rebuild.
        if (videoAdapter == null) videoAdapter = VideoListAdapter(this, mediaManager, this)
        if (filterAdapter == null) filterAdapter = FilterListAdapter(this)
        videoList?.adapter = videoAdapter
        filterList?.adapter = filterAdapter
        if (viewModel.selectedVideoIndex == 0) appBar?.setExpanded(true)
        bookmarkButton?.setOnClickListener(favoriteListener)
        prePlayerClose?.setOnClickListener(closeListener)
        prePlayerPlayButton?.setOnClickListener(playListener)
        videoList?.i(scrollListener)
        onBoardingAddFavoriteView?.setListener(addFavoriteListener)
        onBoardingFavoriteView?.setListener(bookmarkListener)
        onBoardingFiltersView?.setListener(filtersListener)
        backButton?.setOnClickListener(backListener)
        // An empty click listener makes the overlay clickable, so taps on it are consumed instead
        // of reaching the views beneath.
        onBoardingLayout?.setOnClickListener {  }
        viewModel.flashTrainingLiveData.asLiveData().observe(viewLifecycleOwner, collectionsObserver)
        viewModel.playlistLiveData.asLiveData().observe(viewLifecycleOwner, messageObserver)
        analyticsViewModel.run {
            AnalyticsHelper.onHomeFlashTrainingScreenShowed(sessionDataSource.getBooleanFlagFallback())
        }
        val currentFilter = savedInstanceState?.getString("CURRENT_FILTER_KEY") ?:
            UrlNormalizer.normalize(activity?.intent?.dataString, navArgs.url)
        viewModel.selectedFilter = currentFilter ?: "Todos"
        // Null on first creation, when there is no saved bundle.
        savedPosition = savedInstanceState?.getInt("CURRENT_POSITION_KEY")
        viewModel.selectedVideoIndex = androidx.camera.core.impl.t_2.j(savedInstanceState?.getInt("POSITION_CLICKED_KEY"))
        prePlayerUrl = savedInstanceState?.getString("PRE_PLAYER_URL_KEY")
        // On large landscape devices the app bar starts expanded, unless a pre-player is being
        // restored.
        if (isLargeLandDevice() && prePlayerUrl == null) {
            appBar?.setExpanded(true)
            val params = collapsingToolbar?.layoutParams as? AppBarLayout.LayoutParams
            params?.a = 0
            collapsingToolbar?.layoutParams = params
        }
        // Loading starts only after the filter and restored indices are set, so the first results
        // use them.
        viewModel.load()
    }

    /**
     * Worked example: filters [A(selected), B] and the user taps B. selectedIndex is 0 and
     * newSelectedIndex is 1, so A is copied unselected and B selected. If the tapped collection is
     * already selected, the selectedIndex branch matches first and it ends up unselected.
     */
    override fun onCollectionSelected(collectionId: String) {
        val allVideos = viewModel.videos
        val favoriteVideos = viewModel.collections
        val filters = filterAdapter?.currentList
        val selectedIndex = filters?.indexOfFirst { it.selected }?.takeIf { it != -1 } ?: -1
        val newSelectedIndex = filters?.indexOfFirst { it.collectionId == collectionId }?.takeIf { it != -1 } ?: -1
        val newFilters = filters?.mapIndexed { index, item ->
            item.run {
                when (index) {
                    selectedIndex -> copy(selected = false)
                    newSelectedIndex -> copy(selected = true)
                    else -> this
                }
            }
        }
        // If user selects ALL, then show full list, otherwise only the videos of the selected collection
        val filteredVideos = when {
            collectionId == "Todos".lowercase(Locale.ROOT) -> allVideos
            else -> allVideos.filter { video ->
                newFilters?.any { item ->
                    item.collectionId == collectionId && video.id in item.videoIds
                } == true
            }
        }
        val newVideoList = filteredVideos.map {
            VideoListItem(null, it, favoriteVideos.contains(it.id), 0)
        }
        // Only the first player for which P() is true gets the G(false) and J(0L) calls; every
        // player is then released.
        val allPlayers = viewModel.players.items
        val activePlayerIndex = allPlayers.indexOfFirst { it.player.P() }
        if (activePlayerIndex != -1) {
            val playerToReset = allPlayers[activePlayerIndex].player
            playerToReset.G(false)
            playerToReset.J(0L)
        }
        viewModel.releaseAllPlayers()
        // The list is emptied before the new one is submitted, so the new collection replaces the
        // old one rather than being merged item by item.
        videoAdapter?.submitList(null)
        videoAdapter?.submitList(newVideoList)
        filterAdapter?.submitList(newFilters)
        videoList?.n0(0)
        appBar?.setExpanded(true)
        viewModel.selectedFilter = collectionId
        analyticsViewModel.run {
            AnalyticsHelper.onHomeFlashTrainingFilterSelected(collectionId)
        }
        // This is set last. onSaveInstanceState indexes playerVideos with selectedVideoIndex, so
        // it must match the list just shown.
        viewModel.playerVideos = filteredVideos
    }
}
