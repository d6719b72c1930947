/*
 * Drives a screen with three horizontal lists: a paged row of collection cards with a page
 * indicator, a row of filters, and a snapping list of training videos. It also has an overlay
 * pre-player that plays one clicked video. onCreateView looks up the views. onViewCreated then
 * builds the three adapters, attaches scroll and touch listeners, observes the view model's data
 * and selected filter, requests the data and restores saved list positions. Scroll listeners track
 * the current row of the collections and video lists; when scrolling stops they release the
 * previous row's inline player and move playback to the new row. A video click records analytics,
 * sets videoClicked, precaches the list and hands the row's views to the view model for a
 * transition into the pre-player, and closing the pre-player clears that flag.
 */
package es.braratra.android.project.flashTrainings.ui.player.view

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.navigation.fragment.findNavController
import com.airbnb.lottie.LottieAnimationView
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import com.inditex.oyshotwu.R
import es.braratra.android.project.common.extension.navigateSafe
import es.braratra.android.project.common.ui.BaseFragment
import es.braratra.android.project.common.ui.BaseViewModel
import es.braratra.android.project.common.util.NestedScrollTouchListener
import es.braratra.android.project.common.util.ViewUtils
import es.braratra.android.project.common.util.lifecycle.Event
import es.braratra.android.project.data.model.flashTrain.HomeFlashTrainDataBo
import es.braratra.android.project.data.repository.util.Resource
import es.braratra.android.project.common.widget.IndiTextView
import es.braratra.android.project.common.widget.scrollingpagerindicator.RecyclerViewAttacher
import es.braratra.android.project.common.widget.scrollingpagerindicator.ScrollingPagerIndicator
import es.braratra.android.project.data.model.stores.CollectionBo
import es.braratra.android.project.data.model.video.VideoSummaryBo
import es.braratra.android.project.flashTrainings.ui.player.viewmodel.FlashTrainAnalyticsViewModel
import es.braratra.android.project.flashTrainings.ui.player.viewmodel.FlashTrainViewModel
import com.inditex.oyshotwu.databinding.GymTrainBinding
import javax.inject.Inject
import es.braratra.android.project.flashTrainings.adapter.viewHolder.CollectionViewHolder
import es.braratra.android.project.flashTrainings.adapter.CollectionsAdapter
import es.braratra.android.project.flashTrainings.adapter.CollectionClickListener
import es.braratra.android.project.flashTrainings.adapter.FiltersAdapter
import es.braratra.android.project.flashTrainings.adapter.viewHolder.GymTrainViewHolder
import es.braratra.android.project.flashTrainings.adapter.GymTrainVideoClickListener
import es.braratra.android.project.flashTrainings.adapter.GymTrainsAdapter
import session.SessionDataSource
import factory.ViewModelFactory
import playerholder.VideoPlayerViewHolder
import media.MediaManager
import es.braratra.android.project.flashTrainings.adapter.MediaPlayerListener
import ui.decoration.HorizontalSpacingItemDecoration

class GymTrainFragment :
    BaseFragment<GymTrainBinding>(),
    MediaPlayerListener {

    companion object {
        const val DEFAULT_POSITION = 0
        /**
         * Returns the adapter position of the first row that lies fully inside the list. It
         * returns 0 when the list is null or its layout manager is not a LinearLayoutManager. The
         * layout manager reports -1 when no row is fully shown, and that -1 is passed through
         * because it is not null.
         */
        private fun getFirstCompletelyVisiblePosition(view: RecyclerView?): Int {
            var firstCompletetelyVisiblePosition: Int? = null
            if (view?.layoutManager is LinearLayoutManager) {
                with(view.layoutManager as LinearLayoutManager) {
                    firstCompletetelyVisiblePosition = findFirstCompletelyVisibleItemPosition()
                }
            }
            return firstCompletetelyVisiblePosition ?: 0
        }

        /**
         * Like the helper above, but a row that is only partly on screen also counts, so it still
         * finds a row while the list rests between rows. The same 0 and -1 outcomes apply.
         */
        private fun getFirstVisiblePosition(view: RecyclerView?): Int {
            var firstVisiblePosition: Int? = null
            if (view?.layoutManager is LinearLayoutManager) {
                with(view.layoutManager as LinearLayoutManager) {
                    firstVisiblePosition = findFirstVisibleItemPosition()
                }
            }
            return firstVisiblePosition ?: 0
        }

        fun GymTrainFragment.updatePlayerPosition() {
            // Automatic player moves are skipped while the user is dragging the list, after a
            // video was clicked, and while a pre-player URL restored from saved state is set.
            // Closing the pre-player resets the click flag. Nothing resets the URL, so once it is
            // set this stays skipped.
            if (!isGymTrainsScrolling && !videoClicked && preplayerUrl == null) {
                // With no tracked row yet (-1, as on a first start without saved state), a partly
                // visible row is accepted; after that only a fully visible row counts. Example:
                // starting at -1 with row 0 fully shown and row 1 half shown, the tracked position
                // becomes 0 and the adapter is told to play row 0.
                gymTrainsPosition = if (gymTrainsPosition == -1) {
                    getFirstVisiblePosition(gymTrainsList)
                } else {
                    getFirstCompletelyVisiblePosition(gymTrainsList)
                }
                // The adapter is told the position even if it is unchanged; only the scroll
                // listener checks for a change before calling here.
                gymTrainsAdapter?.updatePlayerPosition(gymTrainsPosition)
            }
        }
    }

    /**
     * View references found by id in onCreateView. Each stays null until then, or when its lookup
     * finds no view, so every use goes through a safe call.
     */
    private var favoritesIcon: ImageView? = null
    private var collectionsList: RecyclerView? = null
    private var scrollIndicator: ScrollingPagerIndicator? = null
    private var filtersList: RecyclerView? = null
    private var showAllLabel: IndiTextView? = null
    private var gymTrainsList: RecyclerView? = null
    private var preplayerLayout: ConstraintLayout? = null
    private var parentContainer: ConstraintLayout? = null
    private var backIcon: ImageView? = null
    private var openDrawerIcon: ImageView? = null
    private var scrollContainer: NestedScrollView? = null
    private var shimmerSkeleton: ConstraintLayout? = null
    private var preplayerShadow: ImageView? = null
    private var preplayerCloseIcon: ImageView? = null
    private var preplayerTitle: IndiTextView? = null
    private var preplayerSubtitle: IndiTextView? = null
    private var preplayerPlayIcon: ImageView? = null
    private var preplayerLoading: LottieAnimationView? = null
    private var preplayerInfoLabel: IndiTextView? = null
    private var preplayerView: PlayerView? = null
    private var preplayerBackground: ImageView? = null
    private var collectionsAdapter: CollectionsAdapter? = null
    private var gymTrainsAdapter: GymTrainsAdapter? = null
    private var filtersAdapter: FiltersAdapter? = null
    /**
     * Set when a video row is clicked and cleared when the pre-player is closed.
     * onSaveInstanceState stores the clicked video only while this is true.
     */
    private var videoClicked: Boolean = false
    /**
     * Set when the user starts dragging the collections carousel and cleared when it settles on a
     * different row.
     */
    private var isCollectionsScrolling: Boolean = false
    /**
     * Set on a drag of the video list and cleared only when the list settles on a different row. A
     * drag that ends on the same row leaves it true, which keeps updatePlayerPosition idle until a
     * later settle on another row.
     */
    private var isGymTrainsScrolling: Boolean = false
    /**
     * HLS URL of the clicked video, read back from saved state. The play button loads it into the
     * pre-player before playback starts.
     */
    private var preplayerUrl: String? = null

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<FlashTrainViewModel>

    @Inject
    lateinit var analyticsViewModelFactory: ViewModelFactory<FlashTrainAnalyticsViewModel>

    @Inject
    lateinit var playerMediaManager: MediaManager

    @Inject
    lateinit var sessionDataSource: SessionDataSource

    /**
     * When the listener supplies a nav controller, the view model comes from the store of the
     * flash trainings navigation graph and is shared across that graph; otherwise it is scoped to
     * this fragment. It is created on first access, so the injected factory must already be set by
     * then.
     */
    private val viewModel: FlashTrainViewModel by lazy {
        val viewModelFactory = viewModelFactory
        val nav = (this.listener)?.getNavController()?.let {
            ViewModelProvider(it.getViewModelStoreOwner(R.id.nav_graph__flash_trainings_feature), viewModelFactory)[FlashTrainViewModel::class.java]
        } ?: ViewModelProvider(this@GymTrainFragment, viewModelFactory)[FlashTrainViewModel::class.java]
        nav
    }

    private val analyticsViewModel: FlashTrainAnalyticsViewModel by lazy {
        val analyticsViewModelFactory = analyticsViewModelFactory
        // The navigation controller is looked up, but the analytics model is always scoped to this fragment
        (this.listener)?.getNavController()
        ViewModelProvider(this@GymTrainFragment, analyticsViewModelFactory)[FlashTrainAnalyticsViewModel::class.java]
    }

    /**
     * Each snap helper makes its list stop with one row aligned, which lets the scroll listeners
     * treat the first visible row as the current one. The video list's helper is attached only
     * outside standalone mode.
     */
    private val collectionsSnapHelper = PagerSnapHelper()
    private val gymTrainsSnapHelper = PagerSnapHelper()
    /**
     * Tracked current row of each list; -1 means none is known yet. filtersPosition also serves as
     * a one-shot scroll target and is reset to -1 after use.
     */
    private var collectionsPosition: Int = -1
    private var gymTrainsPosition: Int = -1
    private var filtersPosition: Int = -1
    /**
     * A collection link that neither destination handler takes is saved as a history event in the
     * view model.
     */
    private val collectionsListener = object : CollectionViewHolder.ClickListener {
        override fun onClick(link: String, cmsSlug: String, cmsAct: String) {
            if (!handleGameLaunchDestination(link) && !handleRunningStartDestination(link)) {
                viewModel.saveHistoryEvent(link)
            }
        }
    }

    /**
     * Tracks the carousel's current row. A drag only sets the flag. On idle, if the first partly
     * visible row is valid and differs from the tracked one, the old row's player is released and
     * the adapter is pointed at the new row.
     */
    private val collectionsScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            val firstVisibleItemPosition = getFirstVisiblePosition(collectionsList)
            when (newState) {
                RecyclerView.SCROLL_STATE_DRAGGING -> {
                    isCollectionsScrolling = true
                }
            }
            when (newState) {
                RecyclerView.SCROLL_STATE_IDLE -> {
                    if (collectionsPosition != firstVisibleItemPosition && firstVisibleItemPosition != -1) {
                        isCollectionsScrolling = false
                        collectionsAdapter?.releasePlayerAt(collectionsPosition ?: getFirstCompletelyVisiblePosition(collectionsList))
                        if (!isCollectionsScrolling) {
                            // A tracked row of 0 accepts a partly visible row; any other value
                            // needs a fully visible one. Example: tracked row is 2 and the list
                            // settles with row 3 fully shown, so row 2's player is released and
                            // row 3 becomes current.
                            collectionsPosition = if (collectionsPosition == DEFAULT_POSITION) {
                                getFirstVisiblePosition(collectionsList)
                            } else {
                                getFirstCompletelyVisiblePosition(collectionsList)
                            }
                            collectionsAdapter?.updatePlayerPosition(collectionsPosition)
                        }
                    }
                }
            }
        }
    }
    /**
     * Shows the pre-player's background image whenever playback stops and hides it while playing.
     * It is handed to the view model with each transition.
     */
    private val playerListener = object : Player.Listener {
        override fun onIsPlayingChanged(isPlaying: Boolean) {
            preplayerBackground?.visibility = if (isPlaying) View.GONE else View.VISIBLE
        }
    }

    /**
     * Same flow as the carousel, but the new row must be fully visible; a settle with no fully
     * visible row (-1) changes nothing. The old row's player is released before the adapter is
     * told the new row. If a video was clicked or a restored pre-player URL is set, the release
     * still happens but no new row starts playing.
     */
    private val gymTrainsScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            val firstVisibleItemPosition = getFirstCompletelyVisiblePosition(gymTrainsList)
            when (newState) {
                RecyclerView.SCROLL_STATE_DRAGGING -> {
                    isGymTrainsScrolling = true
                }
            }
            when (newState) {
                RecyclerView.SCROLL_STATE_IDLE -> {
                    if (gymTrainsPosition != firstVisibleItemPosition && firstVisibleItemPosition != -1) {
                        isGymTrainsScrolling = false
                        releasePlayerAt(gymTrainsPosition)
                        updatePlayerPosition()
                    }
                }
            }
        }
    }

    /**
     * The base fragment receives the shared view model and uses the parent container as its
     * container view.
     */
    override fun getFragmentViewModel(): BaseViewModel = viewModel
    override val containerView: ViewGroup?
        get() = parentContainer

    /**
     * On success the video list gets the view model's filtered videos, not the event's payload.
     * Loading and error states change nothing here.
     */
    private val viewModelObserver = Observer<Event<Resource<HomeFlashTrainDataBo>>> { resource ->
        observeAfterData(
            resource,
            onSuccess = {
                gymTrainsAdapter?.submitList(viewModel.filteredVideos)
            },
            onLoading = {},
            onError = {}
        )
    }

    /**
     * Back closes the whole activity, not just this fragment.
     */
    private val backClickListener = View.OnClickListener {
        activity?.finish()
    }

    private val favoritesClickListener = View.OnClickListener {
        navigateToDeepLink(Uri.parse(ASTORE_FAVORITES))
    }

    private val showAllClickListener = View.OnClickListener {
        navigateToDeepLink(Uri.parse(ASTORE_GYM_TRAIN_LIST))
    }

    /**
     * Shows the overlay controls again and clears videoClicked, so automatic player moves can
     * resume. It also pauses the pre-player without releasing it and swaps the player view for the
     * page indicator.
     */
    private val preplayerCloseListener = View.OnClickListener {
        setPreplayerVisibility()
        videoClicked = false
        preplayerView?.player?.apply {
            setPlayWhenReady(false)
        }
        updateVisibility(toShow = listOf(scrollIndicator), toHide = listOf(preplayerView))
    }

    /**
     * Shows the player view. When a restored URL exists, the player's media is replaced with that
     * single item and prepared; otherwise whatever the player already holds is played. The play
     * icon, loading animation and page indicator are then hidden.
     */
    private val preplayerPlayListener = View.OnClickListener {
        preplayerView?.visibility = View.VISIBLE
        preplayerView?.player?.let {
            preplayerUrl?.let { videoUrl ->
                it.clearMediaItems()
                it.setMediaItems(listOf(MediaItem.fromUri(videoUrl)))
                it.prepare()
            }
            it.setPlayWhenReady(true)
        }
        updateVisibility(toHide = listOf(preplayerPlayIcon, preplayerLoading, scrollIndicator))
    }

    private val gymTrainVideosListener = object : GymTrainVideoClickListener {
        override fun onVideoClick(position: Int, view: View, video: VideoSummaryBo) {
            DEFAULT_POSITION.run {
                // Analytics receives the video together with the selected filter. The clicked
                // index is stored in the view model so a later state save can find the video
                // again.
                analyticsViewModel.trackVideoClick(video, viewModel.selectedFilter)
                videoClicked = true
                viewModel.currentIndex = position

                // The whole current list is precached, and only while the fragment has a context.
                gymTrainsAdapter?.currentList?.apply {
                    context?.let { viewModel.precacheVideos(it, this) }
                }

                // If the clicked row's PlayerView has no player yet, the adapter is pointed at that
                // position before the transition starts.
                view.findViewById<PlayerView>(R.id.videos_row__view__player)?.player
                    ?: kotlin.run {
                        gymTrainsAdapter?.updatePlayerPosition(position)
                    }

                // The row's container, inline player view and image are handed to the view model
                // together with the pre-player views and playerListener. The trailing block shows
                // the pre-player's overlay controls when the view model invokes it.
                viewModel.startTransition(
                    VideoPlayerViewHolder(
                        view,
                        position,
                        0,
                        view.findViewById<PlayerView>(R.id.videos_row__view__player),
                        view.findViewById<ImageView>(R.id.videos_row__img__main),
                        preplayerView,
                        preplayerBackground,
                        parentContainer
                    ),
                    playerListener
                ) {
                    setPreplayerVisibility()
                }
            }
        }
    }

    /**
     * Given to the filters adapter. A tap marks a collection as opened in the session, then
     * follows the same link handling as collectionsListener.
     */
    private val collectionClickListener = object : CollectionClickListener {
        override fun onCollectionClick(bo: CollectionBo) {
            DEFAULT_POSITION.run {
                viewModel.sessionDataSource.setCollectionOpened(true)

                if (!handleGameLaunchDestination(bo.props.link) && !handleRunningStartDestination(
                        bo.props.link
                    )
                ) {
                    viewModel.saveHistoryEvent(bo.props.link)
                }
            }
        }
    }

    /**
     * Runs on every change of the selected filter id. All inline players of the video list are
     * cleared and the chosen filter is highlighted. The first change after the view is created
     * scrolls the filter list to the restored position (0 without saved state), and the target is
     * then reset to -1 so later changes do not scroll.
     */
    private val playerStateObserver = Observer<String> { filterId ->
        gymTrainsAdapter?.clearPlayers()
        filtersAdapter?.updateSelectedFilter(filterId)
        if (filtersPosition != -1) {
            filtersList?.smoothScrollToPosition(filtersPosition)
            filtersPosition = -1
        }
    }

    /**
     * With no connection the activity is closed, and true is reported back to the base fragment.
     */
    override fun isNoConnection(): Boolean {
        activity?.finish()
        return true
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = GymTrainBinding.inflate(inflater, container, false)

    override fun clearBindings() {
        // Releases the players of the tracked collection row and the tracked training row before
        // the view goes away.
        collectionsAdapter?.releasePlayerAt(collectionsPosition)
        releasePlayerAt(gymTrainsPosition)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A pending navigation sends the user on through the generated direction; otherwise the
        // pending state is cleared. The view returned by this method is inflated from
        // fragment_gym_train, and every view field is looked up in it.
        if (sessionDataSource.hasPendingNavigation()) {
            findNavController().navigateSafe(GymTrainNavDirections("", null))
        } else {
            sessionDataSource.clearPendingNavigation()
        }
        val view: View = inflater.inflate(R.layout.fragment_gym_train, container, false)
        parentContainer = view.findViewById(R.id.gym_train__container__parent)
        favoritesIcon = view.findViewById(R.id.gym_train__img__favorites)
        collectionsList = view.findViewById(R.id.gym_train__list__collections)
        scrollIndicator = view.findViewById(R.id.gym_train__view__scroll_indicator)
        filtersList = view.findViewById(R.id.gym_train__list__filters)
        showAllLabel = view.findViewById(R.id.gym_train__label__show_all)
        gymTrainsList = view.findViewById(R.id.gym_train__list_gym_trains)
        preplayerLayout = view.findViewById(R.id.gym_train__include__pre_player)
        backIcon = view.findViewById(R.id.gym_train__img__back_icon)
        openDrawerIcon = view.findViewById(R.id.gym_train__img__open_drawer_icon)
        scrollContainer = view.findViewById(R.id.gym_train__container__scroll)
        shimmerSkeleton = view.findViewById(R.id.gym_train__include__shimmer_skeleton)
        // Pre-player children are looked up inside the included layout, so all of them stay null
        // if that include is not found.
        preplayerLayout?.apply {
            preplayerShadow = findViewById(R.id.pre_player__img__shadow)
            preplayerCloseIcon = findViewById(R.id.pre_player__img__close)
            preplayerTitle = findViewById(R.id.pre_player__label__title)
            preplayerSubtitle = findViewById(R.id.pre_player__label__subtitle)
            preplayerPlayIcon = findViewById(R.id.pre_player__img__play)
            preplayerLoading = findViewById(R.id.pre_player__raw__loading)
            preplayerInfoLabel = findViewById(R.id.pre_player__label__info_play)
            preplayerView = findViewById(R.id.pre_player__player__main)
            preplayerBackground = findViewById(R.id.pre_player__img__background)
        }
        // The base class runs after the lookups; its return value is ignored and the view inflated
        // here is returned.
        super.onCreateView(inflater, container, savedInstanceState)
        return view
    }

    override fun onResume() {
        super.onResume()
        // The back icon is hidden in standalone mode, or when the session has already visited the
        // gym train deep-link destination.
        val openedByDeepLinkListener = R.id.go_to_gym_train in sessionDataSource.getVisitedDestinations()
        backIcon?.visibility =
            if (sessionDataSource.isStandaloneMode() || openedByDeepLinkListener) View.GONE else View.VISIBLE
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.run {
            // Saves the first fully visible row of each list. A value can be -1 when no row is
            // fully shown, or 0 when the list is missing.
            getFirstCompletelyVisiblePosition(collectionsList).also { firstCollectionsPosition ->
                putInt("KEY_CMS_HEADER_POSITION", firstCollectionsPosition)
            }
            getFirstCompletelyVisiblePosition(filtersList).also { lastFiltersPosition ->
                putInt("KEY_CMS_FILTERS_POSITION", lastFiltersPosition)
            }
            getFirstCompletelyVisiblePosition(gymTrainsList).also { firstPlayerPosition ->
                putInt("KEY_PLAYER_POSITION", firstPlayerPosition)
            }
            // The clicked index and its video's HLS URL are saved only while the pre-player view
            // is visible after a click. An index outside the filtered list saves a null URL.
            if (preplayerView?.isVisible == true && videoClicked) {
                putInt("POSITION_CLICKED_KEY", viewModel.currentIndex)
                val clickedVideo = viewModel.filteredVideos.getOrNull(viewModel.currentIndex)
                putString("PRE_PLAYER_URL_KEY", clickedVideo?.videoHlsUrl)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        collectionsAdapter =
            CollectionsAdapter(
                mediaManager = playerMediaManager,
                attachedFragment = this,
                orderRes = 0,
                clickListener = collectionsListener,
                heroFlag = "ot_gym_train_hero_collection"
            )
        collectionsList?.run {
            adapter = collectionsAdapter
            scrollIndicator?.attachToRecyclerView(this, RecyclerViewAttacher())
            addOnScrollListener(collectionsScrollListener)
        }
        // Pages the carousel one card at a time, matching the indicator attached above.
        collectionsSnapHelper.attachToRecyclerView(collectionsList)

        filtersAdapter = FiltersAdapter(clickListener = collectionClickListener)
        filtersList?.run {
            adapter = filtersAdapter
            addItemDecoration(
                HorizontalSpacingItemDecoration(
                    this@GymTrainFragment.context,
                    R.dimen.horizontal_list_margin,
                    R.dimen.horizontal_list_first_and_final_margin
                )
            )
        }
        gymTrainsAdapter =
            GymTrainsAdapter(gymTrainVideosListener, playerMediaManager)
        gymTrainsList?.run {
            adapter = gymTrainsAdapter
            addOnScrollListener(gymTrainsScrollListener)
        }
        // Snapping of the video list is skipped in standalone mode.
        if (!viewModel.sessionDataSource.isStandaloneMode()) gymTrainsSnapHelper.attachToRecyclerView(
            gymTrainsList
        )
        gymTrainsList?.addItemDecoration(
            HorizontalSpacingItemDecoration(
                context,
                R.dimen.horizontal_list_margin,
                R.dimen.horizontal_list_first_and_final_margin
            )
        )
        favoritesIcon?.setOnClickListener(favoritesClickListener)
        preplayerCloseIcon?.setOnClickListener(preplayerCloseListener)
        preplayerPlayIcon?.setOnClickListener(preplayerPlayListener)
        showAllLabel?.setOnClickListener(showAllClickListener)
        openDrawerIcon?.setOnClickListener {
            viewModel.canOpenStoreDrawerMenuFromGymTrain = true
            navigateToDeepLink(Uri.parse(ASTORE_STORE_DRAWER))
        }
        backIcon?.setOnClickListener(backClickListener)
        gymTrainsList?.addOnItemTouchListener(NestedScrollTouchListener())
        filtersList?.addOnItemTouchListener(NestedScrollTouchListener())
        collectionsList?.addOnItemTouchListener(NestedScrollTouchListener())

        // Both observers are tied to viewLifecycleOwner, so they stop with the view and are not
        // added twice when the view is recreated.
        viewModel.homeFlashTrainDataState.observe(viewLifecycleOwner, viewModelObserver)
        viewModel.filterLiveData.observe(viewLifecycleOwner, playerStateObserver)

        // Data is requested on every view creation, and the success observer refills the video
        // list each time.
        viewModel.requestHomeFlashTrainData()

        // Saved positions are read only while a field is still -1, so values this fragment
        // instance kept across a view recreation win over the bundle. Without saved state,
        // collections and videos stay -1 and filters become 0.
        if (collectionsPosition == -1) {
            collectionsPosition = savedInstanceState?.getInt("KEY_CMS_HEADER_POSITION") ?: -1
        }
        if (filtersPosition == -1) {
            filtersPosition = savedInstanceState?.getInt("KEY_CMS_FILTERS_POSITION") ?: 0
        }
        if (gymTrainsPosition == -1) {
            gymTrainsPosition = savedInstanceState?.getInt("KEY_PLAYER_POSITION") ?: -1
        }
        // Unlike the positions above, these two are always overwritten. A missing key gives index
        // 0 from getInt and a null URL from getString.
        viewModel.currentIndex = savedInstanceState?.getInt("POSITION_CLICKED_KEY") ?: 0
        preplayerUrl = savedInstanceState?.getString("PRE_PLAYER_URL_KEY")
    }

    /**
     * Makes every pre-player overlay control visible; callers handle the player view itself.
     */
    private fun setPreplayerVisibility() {
        ViewUtils.setVisible(true, preplayerShadow, preplayerCloseIcon, preplayerTitle, preplayerSubtitle, preplayerPlayIcon, preplayerLoading, preplayerInfoLabel)
    }

    /**
     * Releases the inline player of one video row. A null position means the first fully visible
     * row. Nothing happens for -1, or when the adapter's registry has no holder for that row.
     */
    private fun releasePlayerAt(position: Int? = null) {
        gymTrainsAdapter?.let { adapter ->
            (position ?: getFirstCompletelyVisiblePosition(gymTrainsList)).let { targetPosition ->
                if (targetPosition != -1) {
                    (adapter.viewHolderRegistry[targetPosition] as GymTrainViewHolder?)?.let { holder ->
                        holder.currentPlayer?.let { player ->
                            player.removeListener(holder.playerListener)
                            // After release the reference is cleared and the row's player view
                            // hidden, so the holder does not keep a released player.
                            holder.currentPlayer?.release()
                            holder.currentPlayer = null
                            holder.videoPlayerView?.visibility = View.GONE
                        }
                    }
                }
            }
        }
    }

    /**
     * Player updates from the media listener are ignored by this screen.
     */
    override fun onPlayerUpdated(value: ExoPlayer?, first: Int, second: Int) {}
}
