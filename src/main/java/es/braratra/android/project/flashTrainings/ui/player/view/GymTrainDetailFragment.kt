/*
 * Shows a feed of training videos with filter chips, plays a tapped video through a transition
 * into a pre-player overlay, and keeps that state when the view is recreated. onCreateView fills
 * the nullable view fields that the other methods read. onViewCreated wires the lists, adapters,
 * listeners and LiveData observers, then asks the view model for the feed and the favourites
 * playlist, and the two observers fill the adapters when the data arrives. Preview autoplay runs
 * through tryAutoPlay from scroll idle, resume, first layout and the first thumbnail, and is held
 * back while a video is clicked or a restored pre-player video waits. The nested listener classes
 * hold the fragment and reach its private fields, so they act as the fragment's own handlers.
 */
package es.braratra.android.project.flashTrainings.ui.player.view

import adapter.FilterListAdapter
import videoadapter.VideoListAdapter
import videolistener.VideoItemListener
import android.view.MotionEvent
import android.view.ViewTreeObserver
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBindings
import android.net.Uri
import es.braratra.android.project.common.util.ViewUtils
import es.braratra.android.project.common.util.ZeroDefaults
import es.braratra.android.project.common.util.lifecycle.Event
import es.braratra.android.project.data.model.flashTrain.FlashTrainingCollectionSummaryBo
import es.braratra.android.project.data.model.flashTrain.HomeFlashTrainDataBo
import es.braratra.android.project.data.model.playlist.PlaylistBo
import es.braratra.android.project.data.repository.util.Resource
import com.google.android.exoplayer2.ExoPlayer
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
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.inditex.oyshotwu.R
import decoration.GridItemDecoration
import ui.decoration.HorizontalSpacingItemDecoration
import ui.decoration.SpacingItemDecoration
import es.braratra.android.project.analytics.AnalyticsHelper
import es.braratra.android.project.common.extension.navigateSafe
import es.braratra.android.project.common.ui.BaseFragment
import es.braratra.android.project.common.widget.CustomDialogWithTailView
import es.braratra.android.project.common.widget.IndiTextView
import es.braratra.android.project.data.model.video.VideoSummaryBo
import es.braratra.android.project.flashTrainings.ui.player.viewmodel.FlashTrainAnalyticsViewModel
import es.braratra.android.project.flashTrainings.ui.player.viewmodel.FlashTrainViewModel
import es.braratra.android.project.flashTrainings.ui.player.viewmodel.VideoFlingListener
import es.braratra.android.project.flashTrainings.widgets.RoundedRectUsingPath
import factory.ViewModelFactory
import filter.RunningEventObserver
import java.util.Locale
import javax.inject.Inject
import media.CustomItemDecoration
import media.MediaManager
import playerevent.PlayerEvent
import playermodel.VideoListItem
import playerlistener.PlayerEventListener
import session.SessionDataSource
import playerholder.VideoPlayerViewHolder

class GymTrainDetailFragment : BaseFragment<GymTrainDetailBinding>(), PlayerEventListener, VideoItemListener,
    RunningEventObserver {
    /**
     * Scoped to the flash trainings navigation graph when listener supplies a NavController, so
     * other fragments in that graph get the same instance; otherwise it is scoped to this
     * fragment. Because it is lazy, the first read must come after injection has set
     * viewModelFactory, or the lateinit access throws.
     */
    private val viewModel: FlashTrainViewModel by lazy {
        val factory = viewModelFactory
        listener?.getNavController()?.let {
            ViewModelProvider(it.getViewModelStoreOwner(R.id.nav_graph__flash_trainings_feature), factory)[FlashTrainViewModel::class.java] }
            ?: ViewModelProvider(this, factory)[FlashTrainViewModel::class.java]
    }
    /**
     * Scoped to this fragment in every case, unlike viewModel; the same lateinit rule applies to
     * analyticsViewModelFactory.
     */
    private val analyticsViewModel: FlashTrainAnalyticsViewModel by lazy {
        val factory = analyticsViewModelFactory
        listener?.getNavController()
        ViewModelProvider(this, factory)[FlashTrainAnalyticsViewModel::class.java]
    }

    /**
     * The injected factories and helpers are lateinit, so any read before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory<FlashTrainViewModel>

    @Inject
    lateinit var analyticsViewModelFactory: ViewModelFactory<FlashTrainAnalyticsViewModel>

    @Inject
    lateinit var mediaManager: MediaManager

    @Inject
    lateinit var sessionDataSource: SessionDataSource

    /**
     * Kept across view recreation: clearBindings only detaches them from the lists, and
     * onViewCreated reuses them when they are non-null.
     */
    private var videoAdapter: VideoListAdapter? = null
    private var filterAdapter: FilterListAdapter? = null
    /**
     * Label of the synthetic all chip that CollectionsObserver puts first.
     */
    private val allTypeLabel: String by lazy {
        localizableManager.getLocalizedString(R.string.all_types).toString()
    }
    /**
     * Set by a row click and cleared by the pre-player close. While true, tryAutoPlay does nothing
     * and onSaveInstanceState may save the clicked video. It is separate from
     * viewModel.videoClicked, which play and close also set.
     */
    var videoClicked: Boolean = false
    /**
     * Item decorations are lazy, so context is taken at first use, in onViewCreated. onViewCreated
     * adds exactly one of the three video decorations, chosen by device type.
     */
    private val videoVerticalItemDecoration: SpacingItemDecoration by lazy {
        SpacingItemDecoration(
            R.dimen.normal,
            R.dimen.small_normal
        )
    }
    private val horizontalItemDecoration: HorizontalSpacingItemDecoration by lazy {
        HorizontalSpacingItemDecoration(context, R.dimen.min, R.dimen.min)
    }
    private val gridVideoItemDecoration: GridItemDecoration by lazy {
        GridItemDecoration(
            R.dimen.small,
            R.dimen.small
        )
    }
    private val videoHorizontalItemDecoration: HorizontalSpacingItemDecoration by lazy {
        HorizontalSpacingItemDecoration(context, R.dimen.normal, R.dimen.normal)
    }
    /**
     * View references found in onCreateView; each stays null if its id is absent, so all uses go
     * through safe calls.
     */
    private var containerLayout: CoordinatorLayout? = null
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
     * First visible row from saved state, applied once by VideoListLayoutListener and then set
     * back to null.
     */
    private var savedPosition: Int? = null
    /**
     * HLS url of a video restored from saved state. While non-null, the pre-player holds that
     * video and tryAutoPlay is blocked, until the close listener clears it.
     */
    private var prePlayerUrl: String? = null

    private val navArgs : PageDetailArgs by navArgs()

    /**
     * Handlers are built once per fragment instance and reused across view recreations; each keeps
     * a reference to the fragment.
     */
    private val closeListener = PrePlayerCloseListener(this)
    private val playListener = PlayClickListener(this)
    private val backListener = PageDetailBackListener(this)
    /**
     * Starts previews only once a scroll settles, not during a drag or fling.
     */
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                tryAutoPlay()
            }
        }
    }
    private val favoriteListener = FavoriteListener(this)
    private val addFavoriteListener = AddFavoriteListener(this)
    private val bookmarkListener = OnBoardingFavoriteListener(this)
    private val filtersListener = FiltersListener(this)
    private val globalLayoutListener = VideoListLayoutListener(this)
    /**
     * Passed to startTransition in onVideoClicked. It shows the pre-player's background image
     * whenever playback is not running, for example while buffering or paused.
     */
    private val playerStateListener = object : Player.Listener {
        override fun onIsPlayingChanged(isPlaying: Boolean) {
            prePlayerBackground?.visibility = if (!isPlaying) View.VISIBLE else View.GONE
        }
    }
    /**
     * LiveData observers created once and registered against viewLifecycleOwner in onViewCreated,
     * so they detach with each view.
     */
    private val collectionsObserver = CollectionsObserver(this)
    private val messageObserver = PlaylistObserver(this)
    private val emptyItems: List<Any> = emptyList()

    /**
     * Chooses where to go when there is no connection. If the pre-player's play button is showing,
     * the click flag is reset and the no-connection screen opens; otherwise the fragment navigates
     * up. Returns true in both cases.
     */
    override fun isNoConnection(): Boolean {
        if (prePlayerPlayButton?.visibility == View.VISIBLE) {
            viewModel.videoClicked = false
            findNavController().navigateSafe(R.id.nav_graph__no_connection_feature)
        } else findNavController().navigateUp()
        return true
    }

    /**
     * Forwards each player event, with its row index, to the view model as a PlayerEvent.
     */
    override fun onPlayerEvent(index: Int, player: ExoPlayer) {
        viewModel.setPlayerEntry(PlayerEvent(index, player))
    }

    /**
     * The coordinator layout found in onCreateView; it is null before that call and when the id is
     * absent.
     */
    override val containerView: ViewGroup?
        get() = containerLayout

    override fun getFragmentViewModel(): FlashTrainViewModel = viewModel

    /**
     * Checks the layout's required children one by one before building the binding. missingId, or
     * missingOnBoardingId inside the on-boarding include, is set to the next id just before its
     * check, so the exception names the first id not found. For example, if the back image is
     * missing, missingId holds gym_train_detail__img__back when the chain stops, and the throw
     * after the nested checks reports it. On-boarding failures are reported through the include's
     * resources, all others through the root's.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): GymTrainDetailBinding {
        val root = inflater.inflate(R.layout.fragment_gym_train_detail, container, false)
        // A cast, so a root that is not a CoordinatorLayout throws ClassCastException before any
        // check runs.
        val rootLayout = root as CoordinatorLayout
        // Every required child view must be present, otherwise the binding fails with the missing id
        var missingId = R.id.gym_train_detail__container__collapsing_toolbar
        if (ViewBindings.findChildViewById<CollapsingToolbarLayout>(root, R.id.gym_train_detail__container__collapsing_toolbar) != null) {
            missingId = R.id.gym_train_detail__container__on_boarding
            val onBoarding = ViewBindings.findChildViewById<View>(root, R.id.gym_train_detail__container__on_boarding)
            if (onBoarding != null) {
                var missingOnBoardingId = R.id.on_boarding__guideline__add_favorite_dialog
                if (ViewBindings.findChildViewById<Guideline>(onBoarding, R.id.on_boarding__guideline__add_favorite_dialog) != null) {
                    missingOnBoardingId = R.id.on_boarding__view__add_favorite
                    if (ViewBindings.findChildViewById<CustomDialogWithTailView>(onBoarding, R.id.on_boarding__view__add_favorite) != null) {
                        missingOnBoardingId = R.id.on_boarding__view__background
                        if (ViewBindings.findChildViewById<RoundedRectUsingPath>(onBoarding, R.id.on_boarding__view__background) != null) {
                            missingOnBoardingId = R.id.on_boarding__view__favorite_button
                            if (ViewBindings.findChildViewById<CustomDialogWithTailView>(onBoarding, R.id.on_boarding__view__favorite_button) != null) {
                                missingOnBoardingId = R.id.on_boarding__view__filters
                                if (ViewBindings.findChildViewById<CustomDialogWithTailView>(onBoarding, R.id.on_boarding__view__filters) != null) {
                                    // This cast and the shimmer cast below require the include
                                    // roots to be a ConstraintLayout and a ShimmerFrameLayout, or
                                    // ClassCastException is thrown.
                                    val onBoardingRoot = onBoarding as ConstraintLayout
                                    missingId = R.id.gym_train_detail__container__title
                                    if (ViewBindings.findChildViewById<ConstraintLayout>(root, R.id.gym_train_detail__container__title) != null) {
                                        missingId = R.id.gym_train_detail__container__videos
                                        if (ViewBindings.findChildViewById<ConstraintLayout>(root, R.id.gym_train_detail__container__videos) != null) {
                                            missingId = R.id.gym_train_detail__img__back
                                            if (ViewBindings.findChildViewById<ImageView>(root, R.id.gym_train_detail__img__back) != null) {
                                                missingId = R.id.gym_train_detail__img__bookmark
                                                if (ViewBindings.findChildViewById<ImageView>(root, R.id.gym_train_detail__img__bookmark) != null) {
                                                    missingId = R.id.gym_train_detail__include__pre_player
                                                    val prePlayer = ViewBindings.findChildViewById<View>(root, R.id.gym_train_detail__include__pre_player)
                                                    if (prePlayer != null) {
                                                        // Binding the include checks the include's own
                                                        // required children.
                                                        PrePlayerBinding.bind(prePlayer)
                                                        missingId = R.id.gym_train_detail__include__shimmer_skeleton
                                                        val shimmer = ViewBindings.findChildViewById<View>(root, R.id.gym_train_detail__include__shimmer_skeleton)
                                                        if (shimmer != null) {
                                                            val shimmerLayout = shimmer as ShimmerFrameLayout
                                                            missingId = R.id.gym_train_detail__label__title
                                                            if (ViewBindings.findChildViewById<IndiTextView>(root, R.id.gym_train_detail__label__title) != null) {
                                                                missingId = R.id.gym_train_detail__list__filters
                                                                if (ViewBindings.findChildViewById<RecyclerView>(root, R.id.gym_train_detail__list__filters) != null) {
                                                                    missingId = R.id.gym_train_detail__list__videos
                                                                    if (ViewBindings.findChildViewById<RecyclerView>(root, R.id.gym_train_detail__list__videos) != null) {
                                                                        missingId = R.id.gym_train_detail__toolbar__home_toolbar
                                                                        if (ViewBindings.findChildViewById<Toolbar>(root, R.id.gym_train_detail__toolbar__home_toolbar) != null) {
                                                                            missingId = R.id.gym_train_detail__view__app_toolbar
                                                                            if (ViewBindings.findChildViewById<AppBarLayout>(root, R.id.gym_train_detail__view__app_toolbar) != null) {
                                                                                // Reached only when every check has passed.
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
     * Starts playback of a tapped row. The tap is tracked with the current filter and the list's
     * video urls are precached. The list then stops taking touches and the app bar collapses.
     * Finally, startTransition moves playback from the row's player view to the pre-player, with
     * hidePrePlayer as its callback.
     */
    override fun onVideoClicked(position: Int, view: View, video: VideoSummaryBo) {
        analyticsViewModel.trackVideoClick(video, viewModel.selectedFilter)
        videoClicked = true
        videoAdapter?.run {
            currentList?.run {
                // Rows without a video are dropped, so precaching skips them; nothing is precached
                // when the fragment is detached and context is null.
                val urls = mapNotNull { it.video }
                context?.run {
                    viewModel.precacheVideos(this, urls)
                }
            }
        }
        // TouchListener consumes every touch, so the list cannot scroll while the pre-player
        // shows; the close listener removes it.
        videoList?.setOnTouchListener(TouchListener())
        if (sessionDataSource.isSessionDataAvailable()) {
            // When session data is available, the collapsing toolbar's scroll flags become SCROLL
            // alone, replacing whatever flags it had.
            val params = collapsingToolbar?.layoutParams as? AppBarLayout.LayoutParams
            params?.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
            collapsingToolbar?.layoutParams = params
        }
        // Set before startTransition; close, save state and the restored url all use this index.
        viewModel.currentIndex = position
        appBar?.setExpanded(false)
        viewModel.startTransition(
            VideoPlayerViewHolder(
                view,
                position,
                0,
                view.findViewById(R.id.video__player__main),
                view.findViewById(R.id.video__img__background),
                prePlayerView,
                prePlayerBackground,
                containerLayout
            ),
            playerStateListener,
            { hidePrePlayer() }
        )
        // If the fallback flag is true, takeIf gives null and the result is true; if it is false,
        // the result is getBooleanFlag(). For example, fallback=false with flag=true gives true,
        // and fallback=false with flag=false gives false.
        val isFlagEnabled = sessionDataSource.getBooleanFlag().takeIf { !sessionDataSource.getBooleanFlagFallback() }
            ?: sessionDataSource.getBooleanFlagFallback()
        analyticsViewModel.run {
            AnalyticsHelper.onFlashTrainingVideoStarted(video.id, isFlagEnabled)
        }
        videoList?.smoothScrollToPosition(position)
    }

    /**
     * Only detaches the adapters. The adapter fields are kept, so onViewCreated can reattach the
     * same instances with their lists.
     */
    override fun clearBindings() {
        videoList?.adapter = null
        filterList?.adapter = null
    }

    /**
     * Updates the view model's favourite state and id list, and logs analytics only when a video
     * is added. It then resubmits the list, copying only the item whose video id matches with the
     * new mark; all other items are passed through unchanged.
     */
    override fun onFavoriteChanged(videoId: String, isFavorite: Boolean) {
        viewModel.updateFavoriteFlashVideo(videoId, isFavorite)
        viewModel.updateFavoriteVideoIds(videoId, isFavorite)
        if (isFavorite) analyticsViewModel.run {
            AnalyticsHelper.onHomeFlashTrainingVideoSaved(viewModel.selectedFilter)
        }
        videoAdapter?.run {
            val newList = currentList?.map {
                if (it.video?.id == videoId) {
                    it.copy(isFavorite = isFavorite)
                } else it
            }
            this.submitList(newList)
        }
    }

    /**
     * Autoplay trigger for the first row only. When the fallback flag is on and the session is
     * ready, the row's thumbnail posts tryAutoPlay so it runs after the current layout pass.
     */
    override fun onVideoImageVisible(position: Int, thumbnailView: ImageView) {
        if (sessionDataSource.getBooleanFlagFallback() && sessionDataSource.isReady() && position == 0 && thumbnailView != null) {
            thumbnailView.post {
                tryAutoPlay()
            }
        }
    }

    /**
     * Hides the overlay controls, texts, loading animation and info; the player view and the
     * background image are left as they are.
     */
    fun hidePrePlayer() {
        ViewUtils.hideViews(
            true, prePlayerShadow, prePlayerClose,
            prePlayerTitle, prePlayerSubtitle, prePlayerPlayButton,
            prePlayerLoading, prePlayerInfo
        )
    }

    /**
     * Preview autoplay for the visible rows, skipped while a video has been clicked or a restored
     * pre-player video waits. The view model receives the activity, the list, isResumed and the
     * user's autoplay and playback settings.
     */
    fun tryAutoPlay() {
        if (!videoClicked && prePlayerUrl == null) {
            viewModel.preloadVisibleVideos(
                activity,
                videoList,
                0,
                isResumed,
                sessionDataSource.getAutoPlaySetting(),
                sessionDataSource.getPlaybackSetting()
            )
        }
    }

    /**
     * The shared transition's duration is the platform's short animation time; reading viewModel
     * here requires injection to have happened already.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.transition.duration = resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
    }

    /**
     * Handles pending navigation before building the view. If the url argument is missing or is
     * the text null, it navigates to GymTrainNavDirections with an empty first argument and does
     * not clear the flag here. If there is a url, or no pending navigation, the flag is cleared.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        if (sessionDataSource.hasPendingNavigation()) {
            if (navArgs.url == null || navArgs.url == "null") {
                findNavController().navigateSafe(GymTrainNavDirections("", null))
            } else sessionDataSource.clearPendingNavigation()
        } else sessionDataSource.clearPendingNavigation()
        // This inflated tree is the one returned, and all the view fields point into it.
        val layout = inflater.inflate(R.layout.fragment_gym_train_detail, container, false)
        containerLayout = layout.findViewById(R.id.flash_train__container__parent)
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
        // Pre-player and on-boarding children are looked up inside their includes; if an include
        // is missing, all of its fields stay null.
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
        // super is called after the fields are set; its returned view is not used.
        super.onCreateView(inflater, container, savedInstanceState)
        return layout
    }

    /**
     * Row players are released only if a video was clicked; the pre-player's player is released
     * whenever there is one.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (viewModel.videoClicked) viewModel.releaseAllPlayers()
        prePlayerView?.player?.release()
    }

    /**
     * Pauses both the view model's active row player and the pre-player's player; onResume
     * restarts the pre-player's player.
     */
    override fun onPause() {
        super.onPause()
        viewModel.pauseActivePlayer()
        prePlayerView?.player?.pause()
    }

    /**
     * tryAutoPlay is posted so it runs after the list has laid out; the pre-player's player
     * resumes directly.
     */
    override fun onResume() {
        super.onResume()
        videoList?.post {
            tryAutoPlay()
        }
        prePlayerView?.player?.play()
    }

    /**
     * Saves the filter and the first visible row, which is 0 when the layout manager is not a
     * LinearLayoutManager (GridLayoutManager counts as one). A clicked video showing in the
     * pre-player also saves its index and its HLS url from playerPlaylistVideos. currentIndex must
     * therefore lie within that list here, or the lookup throws.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        val position = ZeroDefaults.intOrZero(
            (videoList?.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition()
        )
        outState.putString("CURRENT_FILTER_KEY", viewModel.selectedFilter)
        outState.putInt("CURRENT_POSITION_KEY", position)
        if (prePlayerView?.visibility == View.VISIBLE && videoClicked) {
            outState.putInt("POSITION_CLICKED_KEY", viewModel.currentIndex)
            outState.putString("PRE_PLAYER_URL_KEY", viewModel.playerPlaylistVideos[viewModel.currentIndex].videoHlsUrl)
        }
        super.onSaveInstanceState(outState)
    }

    /**
     * Wires the lists before the observers, sets the filter and the restored state, then requests
     * data; the observers fill the adapters when it arrives.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        videoList?.run {
            // Large portrait uses a two-row grid that scrolls sideways (orientation 0 is
            // horizontal) with 8 dp of side padding, for example 22 px at density 2.75. Large
            // landscape uses a horizontal list, and all other devices a vertical list.
            layoutManager = if (isLargePortDevice) {
                val padding = (8 * resources.displayMetrics.density).toInt()
                setPadding(padding, 0, padding, 0)
                GridLayoutManager(this@GymTrainDetailFragment.context, 2, 0, false)
            } else {
                LinearLayoutManager(
                    this@GymTrainDetailFragment.context,
                    if (isLargeLandDevice) RecyclerView.HORIZONTAL else RecyclerView.VERTICAL,
                    false
                )
            }
            addItemDecoration(
                when {
                    isLargePortDevice -> gridVideoItemDecoration
                    isLargeLandDevice -> videoHorizontalItemDecoration
                    else -> videoVerticalItemDecoration
                }
            )
            // Added on every view creation; the listener removes itself after its first layout
            // that has rows.
            viewTreeObserver?.addOnGlobalLayoutListener(globalLayoutListener)
            onFlingListener = VideoFlingListener(this)
        }
        filterList?.addItemDecoration(horizontalItemDecoration)
        // With session data, this decoration is added on top of the device decoration.
        if (sessionDataSource.isSessionDataAvailable()) videoList?.addItemDecoration(CustomItemDecoration())
        // Adapters are created for the first view only and reused afterwards.
        if (videoAdapter == null) videoAdapter = VideoListAdapter(this, mediaManager, this)
        if (filterAdapter == null) filterAdapter = FilterListAdapter(this)
        videoList?.adapter = videoAdapter
        filterList?.adapter = filterAdapter
        // At this point currentIndex is whatever the view model holds; it is overwritten from
        // saved state below.
        if (viewModel.currentIndex == 0) appBar?.setExpanded(true)
        bookmarkButton?.setOnClickListener(favoriteListener)
        prePlayerClose?.setOnClickListener(closeListener)
        prePlayerPlayButton?.setOnClickListener(playListener)
        videoList?.addOnScrollListener(scrollListener)
        onBoardingAddFavoriteView?.setListener(addFavoriteListener)
        onBoardingFavoriteView?.setListener(bookmarkListener)
        onBoardingFiltersView?.setListener(filtersListener)
        backButton?.setOnClickListener(backListener)
        // An empty click listener makes the on-boarding layout take taps, so the views under it
        // cannot be clicked while the guide shows.
        onBoardingLayout?.setOnClickListener {  }
        viewModel.homeFlashTrainDataState.observe(viewLifecycleOwner, collectionsObserver)
        viewModel.flashTrainPlaylistState.observe(viewLifecycleOwner, messageObserver)
        analyticsViewModel.run {
            AnalyticsHelper.onHomeFlashTrainingScreenShowed(sessionDataSource.getBooleanFlagFallback())
        }
        // Filter order is the saved filter, then the url argument unless it is empty or the text
        // null, then the all id. For example, no saved state with url abc gives abc.
        val currentFilter = savedInstanceState?.getString("CURRENT_FILTER_KEY") ?:
            navArgs.url?.takeIf { it.isNotEmpty() && it != "null" }
        viewModel.selectedFilter = currentFilter ?: "Todos".lowercase(Locale.ROOT)
        // Without saved state, savedPosition is null and currentIndex is 0. A saved bundle with no
        // clicked position also gives 0, since getInt defaults to 0.
        savedPosition = savedInstanceState?.getInt("CURRENT_POSITION_KEY")
        viewModel.currentIndex = ZeroDefaults.intOrZero(savedInstanceState?.getInt("POSITION_CLICKED_KEY"))
        prePlayerUrl = savedInstanceState?.getString("PRE_PLAYER_URL_KEY")
        // The restored video waits in the pre-player, on a player of its own, until play loads it
        // or close gives the list back.
        prePlayerUrl?.let {
            // The restored pre-player gets a fresh ExoPlayer built on the media manager's data
            // source factory; its media is set only when play is tapped.
            prePlayerView?.player = ExoPlayer.Builder(view.context).setMediaSourceFactory(mediaManager.dataSourceFactory).build()
            videoList?.setOnTouchListener(TouchListener())
            ViewUtils.setVisible(true, prePlayerView, prePlayerShadow, prePlayerClose, prePlayerPlayButton, prePlayerInfo)
        }
        // On large landscape without a restored video, the app bar is expanded and its scroll
        // flags are cleared to 0, so it no longer collapses with the list.
        if (isLargeLandDevice && prePlayerUrl == null) {
            appBar?.setExpanded(true)
            val params = collapsingToolbar?.layoutParams as? AppBarLayout.LayoutParams
            params?.scrollFlags = 0
            collapsingToolbar?.layoutParams = params
        }
        // Both requests report back through the LiveData observed above.
        viewModel.requestHomeFlashTrainData()
        viewModel.requestFlashPlaylist()
    }

    /**
     * Worked example: filters [A(selected), B] and the user taps B. selectedIndex is 0 and
     * newSelectedIndex is 1, so A is copied unselected and B selected. If the tapped collection is
     * already selected, the newSelectedIndex branch matches first and it stays selected.
     */
    override fun onCollectionSelected(collectionId: String) {
        val allVideos = viewModel.videos
        val favoriteVideos = viewModel.favoriteVideoIds
        val filters = filterAdapter?.currentList
        // indexOfFirst already gives -1 when nothing matches, and a null filter list also ends at
        // -1.
        val selectedIndex = filters?.indexOfFirst { it.selected }?.takeIf { it != -1 } ?: -1
        val newSelectedIndex = filters?.indexOfFirst { it.collectionId == collectionId }?.takeIf { it != -1 } ?: -1
        // If collectionId is not among the filters, newSelectedIndex is -1, which no index
        // matches, so the old selection is cleared and no chip is selected.
        val newFilters = filters?.mapIndexed { index, item ->
            item.run {
                when (index) {
                    newSelectedIndex -> copy(selected = true)
                    selectedIndex -> copy(selected = false)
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
        // Rows are rebuilt fresh, with favourite marks taken from the current favourite ids.
        val newVideoList = filteredVideos.map {
            VideoListItem(null, it, favoriteVideos.contains(it.id), 0)
        }
        val allPlayers = viewModel.players.items
        // Only the first playing player is stopped and rewound to 0; after that, all players are
        // released.
        val activePlayerIndex = allPlayers.indexOfFirst { it.player.isPlaying }
        if (activePlayerIndex != -1) {
            val playerToReset = allPlayers[activePlayerIndex].player
            playerToReset.playWhenReady = false
            playerToReset.seekTo(0L)
        }
        viewModel.releaseAllPlayers()
        // Submitting null first clears the adapter, so the new list is bound from scratch rather
        // than diffed against the old filter's rows.
        videoAdapter?.submitList(null)
        videoAdapter?.submitList(newVideoList)
        filterAdapter?.submitList(newFilters)
        videoList?.scrollToPosition(0)
        appBar?.setExpanded(true)
        viewModel.selectedFilter = collectionId
        analyticsViewModel.run {
            AnalyticsHelper.onHomeFlashTrainingFilterSelected(collectionId)
        }
        // playerPlaylistVideos has to follow the filtered list, because currentIndex and the saved
        // url index into it.
        viewModel.playerPlaylistVideos = filteredVideos
    }

    /** Closes the pre-player: its player goes back to the clicked row and the list takes touches and previews again. */
    private class PrePlayerCloseListener(private val fragment: GymTrainDetailFragment) : View.OnClickListener {
        override fun onClick(v: View?) {
            with(fragment) {
                // The player is taken off the pre-player view before the row's PlayerView receives
                // it again. If the row is not bound, findViewHolderForAdapterPosition gives null
                // and the player stays detached.
                val player = prePlayerView?.player
                player?.pause()
                prePlayerView?.player = null
                prePlayerView?.visibility = View.GONE
                prePlayerBackground?.visibility = View.GONE
                videoList?.findViewHolderForAdapterPosition(viewModel.currentIndex)?.itemView?.let { row ->
                    row.alpha = 1f
                    row.findViewById<PlayerView>(R.id.video__player__main)?.player = player
                }
                hidePrePlayer()
                videoList?.setOnTouchListener(null)
                // Both click flags and the restored url are cleared, so tryAutoPlay gets past its
                // guard.
                videoClicked = false
                viewModel.videoClicked = false
                prePlayerUrl = null
                tryAutoPlay()
            }
        }
    }

    /** Plays the pre-player's video; a video restored from saved state is loaded into it first. */
    private class PlayClickListener(private val fragment: GymTrainDetailFragment) : View.OnClickListener {
        override fun onClick(v: View?) {
            with(fragment) {
                viewModel.videoClicked = true
                prePlayerView?.visibility = View.VISIBLE
                // Media is set and prepared only when prePlayerUrl is set; otherwise the player
                // plays what it already holds. With no player on the view, nothing plays, but the
                // buttons still hide.
                prePlayerView?.player?.let { player ->
                    prePlayerUrl?.let {
                        player.setMediaItem(com.google.android.exoplayer2.MediaItem.fromUri(it))
                        player.prepare()
                    }
                    player.play()
                }
                ViewUtils.hideViews(true, prePlayerPlayButton, prePlayerLoading)
            }
        }
    }

    /** Leaves the list. */
    private class PageDetailBackListener(private val fragment: GymTrainDetailFragment) : View.OnClickListener {
        override fun onClick(v: View?) {
            fragment.findNavController().navigateUp()
        }
    }

    /** The bookmark: opens the favourite videos. */
    private class FavoriteListener(private val fragment: GymTrainDetailFragment) : View.OnClickListener {
        override fun onClick(v: View?) {
            fragment.navigateToDeepLink(Uri.parse(ASTORE_FAVORITES))
        }
    }

    /** First-visit guide, step 1 (filters) understood: on to saving a video. */
    private class FiltersListener(private val fragment: GymTrainDetailFragment) : View.OnClickListener {
        override fun onClick(v: View?) {
            // The guide steps run filters, then add favourite, then favourite button; each tap
            // hides the current bubble and shows the next one.
            updateVisibility(toShow = listOf(fragment.onBoardingAddFavoriteView), toHide = listOf(fragment.onBoardingFiltersView))
        }
    }

    /** First-visit guide, step 2 (saving a video) understood: on to the favourites button. */
    private class AddFavoriteListener(private val fragment: GymTrainDetailFragment) : View.OnClickListener {
        override fun onClick(v: View?) {
            updateVisibility(toShow = listOf(fragment.onBoardingFavoriteView), toHide = listOf(fragment.onBoardingAddFavoriteView))
        }
    }

    /** First-visit guide, last step understood: the guide goes away for good. */
    private class OnBoardingFavoriteListener(private val fragment: GymTrainDetailFragment) : View.OnClickListener {
        override fun onClick(v: View?) {
            // CollectionsObserver checks this same key, so once it is written true the guide is
            // not shown again.
            fragment.sessionDataSource.write(KEY_ON_BOARDING_SHOWN, true)
            fragment.onBoardingLayout?.visibility = View.GONE
        }
    }

    /** Once the list has laid out its rows: back to the saved position, then the visible previews. */
    private class VideoListLayoutListener(private val fragment: GymTrainDetailFragment) : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            with(fragment) {
                // Returns while there is no list or no rows yet, so the listener stays registered
                // and runs again on the next layout.
                val list = videoList ?: return
                if (list.childCount == 0) return
                list.viewTreeObserver.removeOnGlobalLayoutListener(this@VideoListLayoutListener)
                // A position of 0 is skipped, since the list already starts there.
                savedPosition?.takeIf { it > 0 }?.let { list.scrollToPosition(it) }
                savedPosition = null
                tryAutoPlay()
            }
        }
    }

    /**
     * The feed data: the chips (all, then each collection; the selected filter marked), the videos
     * of the selected filter with their favourite marks, and on a first visit the guide.
     */
    private class CollectionsObserver(private val fragment: GymTrainDetailFragment) : Observer<Event<Resource<HomeFlashTrainDataBo>>> {
        override fun onChanged(value: Event<Resource<HomeFlashTrainDataBo>>) {
            with(fragment) {
                val resource = value.peekContent()
                // The skeleton shows only while loading; when there is no data, the observer stops
                // after updating it.
                skeletonLayout?.visibility = if (resource is Resource.Loading) View.VISIBLE else View.GONE
                val data = resource.data ?: return
                viewModel.videos = data.videoData
                // Favourite ids are seeded from the feed only while empty, so ids set by
                // PlaylistObserver or by a toggle are not replaced.
                if (viewModel.favoriteVideoIds.isEmpty()) viewModel.favoriteVideoIds = ArrayList(data.favourites)
                val allId = "Todos".lowercase(Locale.ROOT)
                // A selected filter missing from the collections falls back to the all chip; for
                // example, selectedFilter abc with no collection abc marks all.
                // viewModel.selectedFilter itself is left unchanged.
                val selected = viewModel.selectedFilter.takeIf { id -> data.collections.any { it.collectionId == id } } ?: allId
                // The all chip has no video ids and uses the same id that onCollectionSelected
                // tests for.
                val filters = listOf(FlashTrainingCollectionSummaryBo(allId, allTypeLabel, emptyList())) + data.collections
                filterAdapter?.submitList(filters.map { it.copy(selected = it.collectionId == selected) })
                val videos = viewModel.filteredVideos
                // The list and the player playlist receive the same videos, so a row index is also
                // a playlist index.
                viewModel.playerPlaylistVideos = videos
                videoAdapter?.submitList(videos.map { VideoListItem(null, it, viewModel.favoriteVideoIds.contains(it.id), 0) })
                // The guide shows while the key reads false; OnBoardingFavoriteListener writes it
                // true.
                if (!sessionDataSource.read(KEY_ON_BOARDING_SHOWN, false)) onBoardingLayout?.visibility = View.VISIBLE
            }
        }
    }

    /** The favourites playlist: the list's favourite marks follow it. */
    private class PlaylistObserver(private val fragment: GymTrainDetailFragment) : Observer<Event<Resource<PlaylistBo>>> {
        override fun onChanged(value: Event<Resource<PlaylistBo>>) {
            with(fragment) {
                // Only a successful resource with data is used; loading and error states leave the
                // marks as they are.
                val playlist = value.peekContent().takeIf { it is Resource.Success }?.data ?: return
                viewModel.flashTrainPlaylist = playlist
                viewModel.markVideosInFlashTrain(playlist)
                // Favourite ids are replaced by the ids of the playlist's training classes, and
                // each row's mark is recomputed from them.
                viewModel.favoriteVideoIds = ArrayList(playlist.items.map { it.trainingClass.id })
                videoAdapter?.run {
                    submitList(currentList.map { it.copy(isFavorite = viewModel.favoriteVideoIds.contains(it.video?.id)) })
                }
            }
        }
    }

    /** Keeps the list still while the pre-player shows a video. */
    private class TouchListener : View.OnTouchListener {
        /**
         * Returning true consumes every event, so the list never receives it.
         */
        override fun onTouch(v: View?, event: MotionEvent?) = true
    }

    companion object {
        /**
         * Session key for the guide: read in CollectionsObserver and written true by
         * OnBoardingFavoriteListener.
         */
        private const val KEY_ON_BOARDING_SHOWN = "KEY_FLASH_ON_BOARDING_SHOWN"
    }
}
