/*
 * Shows the user's favourite flash-training videos in a list and lets one of them be opened in an
 * overlaid pre-player. onViewCreated finds the views, picks a layout manager and decoration for
 * the device, attaches listeners and observers, then asks the view model for the favourites
 * playlist, which PlayingObserver turns into list rows. Previews are preloaded after the first
 * layout, after each scroll settles and on resume, but only while no video is open:
 * hasClickedVideo and prePlayerUrl gate this. A click moves playback into the pre-player through
 * the view model's transition, and close hands the player back to the clicked row. The opened
 * row's index and video URL are saved so the pre-player can be rebuilt after recreation.
 */
package es.braratra.android.project.flashTrainings.ui.player.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import es.braratra.android.project.common.util.ZeroDefaults
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import androidx.lifecycle.Observer
import android.view.MotionEvent
import android.view.ViewTreeObserver
import androidx.navigation.fragment.findNavController
import es.braratra.android.project.common.extension.navigateSafe
import es.braratra.android.project.common.util.lifecycle.Event
import es.braratra.android.project.data.model.playlist.PlaylistBo
import es.braratra.android.project.data.repository.util.Resource
import binding.FavoriteGymTrainBinding
import binding.PrePlayerBinding
import com.airbnb.lottie.LottieAnimationView
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.ExoPlayer
import com.inditex.oyshotwu.R
import decoration.GridItemDecoration
import ui.decoration.HorizontalSpacingItemDecoration
import ui.decoration.SpacingItemDecoration
import es.braratra.android.project.common.ui.BaseFragment
import es.braratra.android.project.common.ui.BaseViewModel
import es.braratra.android.project.common.util.ViewUtils
import es.braratra.android.project.common.widget.IndiTextView
import es.braratra.android.project.common.widget.InditexButton
import es.braratra.android.project.common.widget.LoadingProgressBar
import es.braratra.android.project.data.model.video.VideoSummaryBo
import es.braratra.android.project.flashTrainings.ui.player.viewmodel.FlashTrainViewModel
import es.braratra.android.project.flashTrainings.ui.player.viewmodel.VideoFlingListener
import javax.inject.Inject
import media.MediaManager
import playerlistener.PlayerEventListener
import playerevent.PlayerEvent
import playermodel.VideoListItem
import session.SessionDataSource
import playerholder.VideoPlayerViewHolder
import videoadapter.VideoListAdapter
import videolistener.VideoItemListener
import factory.ViewModelFactory

class FavoriteGymTrainFragment : BaseFragment<FavoriteGymTrainBinding>(), PlayerEventListener, VideoItemListener {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<FlashTrainViewModel>

    /**
     * The view model is taken from the nav graph's store owner when a nav controller is reachable,
     * so it is shared across that graph; otherwise it belongs to this fragment. The injected
     * factory must be set before the first access, which here is in onCreate, or the lateinit read
     * throws.
     */
    private val viewModel: FlashTrainViewModel by lazy {
        val navHost = listener?.getNavController()
        if (navHost != null) {
            ViewModelProvider(
                navHost.getViewModelStoreOwner(R.id.nav_graph__flash_trainings_feature),
                viewModelFactory
            )[FlashTrainViewModel::class.java]
        } else {
            ViewModelProvider(this, viewModelFactory)[FlashTrainViewModel::class.java]
        }
    }

    override fun getFragmentViewModel(): BaseViewModel = viewModel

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

    /**
     * Set only when saved state restored an open pre-player; cleared by close. While non-null,
     * preloading is skipped and play loads this URL first.
     */
    private var prePlayerUrl : String? = null

    private var videoListAdapter: VideoListAdapter? = null
    /**
     * First visible row read from saved state; GlobalLayoutListener uses it once and then clears
     * it.
     */
    private var savedPosition: Int? = null
    /**
     * True from a click or a restore until close; while true, no previews are preloaded.
     */
    private var hasClickedVideo = false

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FavoriteGymTrainBinding {
        val view = inflater.inflate(R.layout.fragment_favorite_gym_train, container, false)
        // Every required child view is checked in turn; the first missing one is reported
        var missingId = R.id.empty_state__btn__go_to_flash_train
        if (ViewBindings.findChildViewById<InditexButton>(view, R.id.empty_state__btn__go_to_flash_train) != null) {
            missingId = R.id.empty_state__img__icon
            if (ViewBindings.findChildViewById<ImageView>(view, R.id.empty_state__img__icon) != null) {
                missingId = R.id.empty_state__label__title
                if (ViewBindings.findChildViewById<IndiTextView>(view, R.id.empty_state__label__title) != null) {
                    missingId = R.id.favorite_flash_train__container__empty_state
                    if (ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.favorite_flash_train__container__empty_state) != null) {
                        // The root must itself be a ConstraintLayout; otherwise this cast throws
                        // ClassCastException instead of the missing-view error.
                        val rootLayout = view as ConstraintLayout
                        missingId = R.id.favorite_flash_train__img__exit
                        if (ViewBindings.findChildViewById<ImageView>(view, R.id.favorite_flash_train__img__exit) != null) {
                            missingId = R.id.favorite_flash_train__include__pre_player
                            val prePlayerInclude = ViewBindings.findChildViewById<View>(view, R.id.favorite_flash_train__include__pre_player)
                            if (prePlayerInclude != null) {
                                PrePlayerBinding.bind(prePlayerInclude)
                                missingId = R.id.favorite_flash_train__list__videos
                                if (ViewBindings.findChildViewById<RecyclerView>(view, R.id.favorite_flash_train__list__videos) != null) {
                                    missingId = R.id.favorite_flash_train__progress_bar__loading
                                    if (ViewBindings.findChildViewById<LoadingProgressBar>(view, R.id.favorite_flash_train__progress_bar__loading) != null) {
                                        missingId = R.id.flash_train__label__title
                                        if (ViewBindings.findChildViewById<IndiTextView>(view, R.id.flash_train__label__title) != null) {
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
        // getResourceName gives the full package:type/entry name, so the message points at the
        // exact view.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onPlayerEvent(position: Int, playerEntry : ExoPlayer) {
        // Each player created for a row is reported to the view model together with its adapter
        // position.
        viewModel.setPlayerEntry(PlayerEvent(position, playerEntry))
    }

    /**
     * Each listener below keeps this fragment and reads its fields only when it fires, so the
     * values in effect at that moment are used.
     */
    private val exitClickListener = ExitClickListener(this)

    private val closeClickListener = CloseClickListener(this)

    private val playClickListener = PlayClickListener(this)

    private val isPlayingListener : Player.Listener = object : Player.Listener {
        override fun onIsPlayingChanged(isPlaying: Boolean) {
            // onIsPlayingChanged is also false while buffering or ended, so the background image
            // covers the player in those states too.
            preBackgroundImage?.visibility = if (!isPlaying) View.VISIBLE else View.GONE
        }
    }

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // IDLE_SCROLL_STATE is 0, the same value as RecyclerView.SCROLL_STATE_IDLE, so
            // preloading runs only once a scroll or fling has stopped.
            if (newState == IDLE_SCROLL_STATE) {
                hidePrePlayerOrRefresh()
            }
        }
    }

    private val emptyStateClickListener = EmptyStateClickListener(this)

    private val globalLayoutListener = GlobalLayoutListener(this)

    private val playingObserver = PlayingObserver(this)

    private val playerStateObserver = PlayerStateObserver(this)

    /**
     * Only one decoration is used for a given layout. Each is lazy, so it is built on first use in
     * onViewCreated, when context is attached.
     */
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

    private val videoHorizontalItemDecoration : HorizontalSpacingItemDecoration by lazy {
        HorizontalSpacingItemDecoration(
            context,
            R.dimen.normal,
            R.dimen.normal,
        )
    }

    private fun hidePrePlayerOrRefresh() {
        // Preloading is skipped while a video is open in the pre-player. The third argument is 1
        // unless the session is set to horizontal scrolling; the resumed state and the session's
        // preload and playback settings are passed with it.
        if (!hasClickedVideo && prePlayerUrl == null) {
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

        // The transition lasts the platform's short animation time in milliseconds.
        val mediumAnimationDuration = resources.getInteger(android.R.integer.config_shortAnimTime)
        viewModel.transition.duration = mediumAnimationDuration.toLong()
    }

    override fun onDestroy() {
        // Players held by the view model and the pre-player's own player, such as one built on
        // restore, are released before the adapter is dropped and detached from the list.
        viewModel.releaseAllPlayers()
        prePlayerView?.player?.release()
        videoListAdapter = null
        videosList?.adapter = null
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Both the list's active player and the pre-player stop when the fragment leaves the
        // foreground.
        viewModel.pauseActivePlayer()
        prePlayerView?.player?.pause()
    }

    override fun onResume() {
        super.onResume()
        // Posted so the preload check runs after the list's pending layout rather than before rows
        // exist.
        videosList?.post { hidePrePlayerOrRefresh() }
        prePlayerView?.player?.play()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The session is refreshed before any of its settings are read below.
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

        videosList?.apply {
            (
                    if (isLargePortDevice) {
                        // Eight dp converted to pixels, e.g. 16 px at density 2.0.
                        val padding = (8 * resources.displayMetrics.density).toInt()
                        videosList?.setPadding(padding, 0, padding, 0)
                        // Two spans with horizontal orientation give two rows that scroll
                        // sideways.
                        GridLayoutManager(
                            this@FavoriteGymTrainFragment.context, 2, RecyclerView.HORIZONTAL, false )
                    } else {
                        LinearLayoutManager(
                            this@FavoriteGymTrainFragment.context,
                            if (isLargeLandDevice) RecyclerView.HORIZONTAL else RecyclerView.VERTICAL,
                            false
                        )
                    }
                    ).also {
                        layoutManager = it
                    }
        }

        // The decoration follows the same device cases as the layout manager above.
        videosList?.addItemDecoration(
            when {
                isLargePortDevice -> gridVideoItemDecoration
                isLargeLandDevice -> videoHorizontalItemDecoration
                else -> videoVerticalItemDecoration
            }
        )

        // Rows do not exist until the adapter's first data is laid out, so restoring position and
        // first preload wait for a global layout.
        videosList?.viewTreeObserver?.addOnGlobalLayoutListener(globalLayoutListener)

        videosList?.apply {
            setOnFlingListener(VideoFlingListener(this))
        }

        exitImage?.setOnClickListener(exitClickListener)
        videosList?.addOnScrollListener(scrollListener)
        preCloseImage?.setOnClickListener(closeClickListener)
        prePlayImage?.setOnClickListener(playClickListener)
        goToFlashTrainButton?.setOnClickListener(emptyStateClickListener)

        videoListAdapter = VideoListAdapter(this, mediaManager, this)
        videosList?.adapter = videoListAdapter

        // Bound to the view lifecycle, so the observers are removed with the view and not added
        // twice when it is recreated.
        viewModel.flashTrainPlaylistState.observe(viewLifecycleOwner, playingObserver)
        viewModel.favoriteState.observe(viewLifecycleOwner, playerStateObserver)

        savedPosition = savedInstanceState?.getInt(CURRENT_POSITION_KEY)
        // Bundle.getInt gives 0 for a missing key, and this key is saved only while the pre-player
        // was showing.
        viewModel.currentIndex = ZeroDefaults.intOrZero(savedInstanceState?.getInt(POSITION_CLICKED_KEY))

        // Null on first creation and whenever no video was open at save time.
        prePlayerUrl = savedInstanceState?.getString(PRE_PLAYER_URL_KEY)
        // The restored video waits in the pre-player, on a player of its own, until play loads it
        // or close gives the list back.
        prePlayerUrl?.let {
            hasClickedVideo = true
            // Only a player is created here; its media is set when play is tapped.
            prePlayerView?.player = ExoPlayer.Builder(view.context).setMediaSourceFactory(mediaManager.dataSourceFactory).build()
            // The list is frozen so the rows behind the pre-player cannot scroll or be tapped.
            videosList?.setOnTouchListener(ListTouchListener())
            exitImage?.visibility = View.GONE
            ViewUtils.setVisible(true, prePlayerView, preShadowImage, preCloseImage, prePlayImage, preInfoPlayLabel)
        }
        // Requested last, once the observers and restored state are in place.
        viewModel.requestFlashPlaylist()
    }

    override fun onVideoClicked(position: Int, itemView: View, videoSummary: VideoSummaryBo) {
        hasClickedVideo = true

        // Every video in the current list is precached, not only the clicked one.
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

        // The holder carries the clicked row's player and background plus the pre-player's views,
        // so the transition can move playback between them. hidePrePlayer is passed as the
        // callback it runs.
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

        // Recorded so close can find the row again and so saving state knows which video to keep.
        viewModel.currentIndex = position
    }

    fun hidePrePlayer() {
        exitImage?.visibility = View.GONE
        // The pre-player's controls and the exit button are hidden, while the player view stays as
        // it is.
        ViewUtils.hideViews(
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
        // The change is sent to the view model before the list is redrawn, and if the backend
        // refuses it, PlayerStateObserver reloads the list.
        viewModel.updateFavoriteFlashVideo(videoId, isFavorite)
        viewModel.updateFavoriteVideoIds(videoId, isFavorite)
        videoListAdapter?.let { adapter ->
            adapter.submitList(
                adapter.currentList?.map { item ->
                    if (item.video?.id == videoId) VideoListItem.withFavorite(item, isFavorite) else item
                }
            )
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // GridLayoutManager extends LinearLayoutManager, so both layouts give a position. With no
        // visible row this is -1, which GlobalLayoutListener ignores.
        val position = (videosList?.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition()
        outState.putInt(CURRENT_POSITION_KEY, ZeroDefaults.intOrZero(position))

        // The clicked index and its video URL are saved only while the pre-player is showing a
        // clicked video.
        if (prePlayerView?.visibility == View.VISIBLE && hasClickedVideo) {
            outState.putInt(POSITION_CLICKED_KEY, viewModel.currentIndex)
            outState.putString(
               PRE_PLAYER_URL_KEY,
               viewModel.flashTrainPlaylist?.items?.map {
                   it.trainingClass
               }?.getOrNull(viewModel.currentIndex)?.videoHlsUrl
           )
        }
        super.onSaveInstanceState(outState)
    }

    /** Leaves the favourites. */
    private class ExitClickListener(private val fragment: FavoriteGymTrainFragment) : View.OnClickListener {
        override fun onClick(v: View?) {
            // Goes up one step in the navigation graph.
            fragment.findNavController().navigateUp()
        }
    }

    /** Closes the pre-player: its player goes back to the clicked row and the list takes touches and previews again. */
    private class CloseClickListener(private val fragment: FavoriteGymTrainFragment) : View.OnClickListener {
        override fun onClick(v: View?) {
            with(fragment) {
            // The pre-player's player is detached first and then attached to the clicked row, so
            // the same instance moves back rather than being released. If that row's holder is not
            // attached, the player is left on no view.
            val player = prePlayerView?.player
            player?.pause()
            prePlayerView?.player = null
            prePlayerView?.visibility = View.GONE
            preBackgroundImage?.visibility = View.GONE
            videosList?.findViewHolderForAdapterPosition(viewModel.currentIndex)?.itemView?.let { row ->
                row.alpha = 1f
                row.findViewById<PlayerView>(R.id.video__player__main)?.player = player
            }
            ViewUtils.hideViews(true, preShadowImage, preCloseImage, preTitleLabel, preSubtitleLabel, prePlayImage, preLoadingAnimation, preInfoPlayLabel)
            exitImage?.visibility = View.VISIBLE
            // Removing the touch listener lets the list scroll and take taps again.
            videosList?.setOnTouchListener(null)
            // Both flags are cleared before the call below, so it preloads the visible rows again.
            hasClickedVideo = false
            prePlayerUrl = null
            hidePrePlayerOrRefresh()
        }
        }
    }

    /** Plays the pre-player's video; a video restored from saved state is loaded into it first. */
    private class PlayClickListener(private val fragment: FavoriteGymTrainFragment) : View.OnClickListener {
        override fun onClick(v: View?) = with(fragment) {
            prePlayerView?.visibility = View.VISIBLE
            // A restored video has no media yet, so its URL is set and prepared before play;
            // otherwise the player plays what it already holds.
            prePlayerView?.player?.let { player ->
                prePlayerUrl?.let {
                    player.setMediaItem(com.google.android.exoplayer2.MediaItem.fromUri(it))
                    player.prepare()
                }
                player.play()
            }
            ViewUtils.hideViews(true, prePlayImage, preLoadingAnimation)
        }
    }

    /** With no favourites, takes the user to the flash trainings feed. */
    private class EmptyStateClickListener(private val fragment: FavoriteGymTrainFragment) : View.OnClickListener {
        override fun onClick(v: View?) {
            val navController = fragment.findNavController()
            // With inclusive false the feed stays on top of the back stack when found; navigation
            // happens only if it was not in the back stack.
            if (!navController.popBackStack(R.id.gymTrainFragment, false)) navController.navigateSafe(R.id.gymTrainFragment)
        }
    }

    /** Once the list has laid out its rows: back to the saved position, then the visible previews. */
    private class GlobalLayoutListener(private val fragment: FavoriteGymTrainFragment) : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            with(fragment) {
            val list = videosList ?: return
            // Runs at each layout until the list has rows, then removes itself so the restore
            // happens only once.
            if (list.childCount == 0) return
            list.viewTreeObserver.removeOnGlobalLayoutListener(this@GlobalLayoutListener)
            // Only positive positions scroll: 0 is already the top, and -1 means nothing was
            // visible.
            savedPosition?.takeIf { it > 0 }?.let { list.scrollToPosition(it) }
            savedPosition = null
            hidePrePlayerOrRefresh()
        }
        }
    }

    /** The favourites playlist: its videos in the list, or the empty state. */
    private class PlayingObserver(private val fragment: FavoriteGymTrainFragment) : Observer<Event<Resource<PlaylistBo>>> {
        override fun onChanged(value: Event<Resource<PlaylistBo>>) {
            with(fragment) {
            // peekContent is used, so each delivery of the playlist redraws the list.
            val resource = value.peekContent()
            loadingProgressBar?.visibility = if (resource is Resource.Loading) View.VISIBLE else View.GONE
            // While loading, only the progress bar changes. Any other state hides the bar and uses
            // whatever data it carries.
            if (resource is Resource.Loading) return
            val playlist = resource.data
            // The playlist, its id and a fresh list of favourite ids are stored in the view model,
            // where onSaveInstanceState later reads the playlist.
            viewModel.flashTrainPlaylist = playlist
            viewModel.flashTrainPlaylistId = playlist?.id
            viewModel.favoriteVideoIds = ArrayList(playlist?.items.orEmpty().map { it.trainingClass.id })
            val items = playlist?.items.orEmpty().map { VideoListItem(null, it.trainingClass, true, 0) }
            // A result without data, such as an error, gives no items and so shows the empty
            // state.
            emptyStateContainer?.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
            videoListAdapter?.submitList(items)
        }
        }
    }

    /** A favourite change the backend refused: the list is read again so it shows what is saved. */
    private class PlayerStateObserver(private val fragment: FavoriteGymTrainFragment) : Observer<Event<Resource<Boolean>>> {
        override fun onChanged(value: Event<Resource<Boolean>>) {
            // Only a refused change reloads, and getContentIfNotHandled makes each event do so
            // once.
            if (value.getContentIfNotHandled() is Resource.Error) fragment.viewModel.requestFlashPlaylist()
        }
    }

    /** Keeps the list still while the pre-player shows a video. */
    private class ListTouchListener : View.OnTouchListener {
        /**
         * Returning true consumes every touch, so the list neither scrolls nor passes taps on to
         * its rows.
         */
        override fun onTouch(v: View?, event: MotionEvent?) = true
    }

    companion object {
        /**
         * Bundle keys for the first visible row, the opened row's index and the opened video's URL
         * follow the scroll-idle value.
         */
        private const val IDLE_SCROLL_STATE = 0
        private const val CURRENT_POSITION_KEY = "CURRENT_POSITION_KEY"
        private const val POSITION_CLICKED_KEY = "POSITION_CLICKED_KEY"
        private const val PRE_PLAYER_URL_KEY = "PRE_PLAYER_URL_KEY"
    }
}
