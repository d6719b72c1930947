/*
 * Drives the home feed screen. It observes the home view model's training-class data and builds
 * one row view holder per visible module into a vertical container. It shows those rows once every
 * CMS page among them has reported its URL back through loadUrl. Adapters, the scroll offset and
 * nested list states are kept by row position in viewHolders and savedViewStates, so a rebuilt
 * feed reuses adapters and returns to where the user was. ExoPlayer instances handed over by CMS
 * pages are collected by row position in players and released together. Listener objects turn taps
 * on videos, workouts, events, CMS links and products into navigation, player launches or
 * view-model requests.
 */
package es.braratra.android.project.home.ui.fragment

import es.braratra.android.project.sportclasses.ui.fragment.TrainingClassesFragmentDirections
import adapter.CmsAdapter
import adapters.EventsAdapter
import adapters.VideosAdapter
import adapters.WorkoutsAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import cms.CmsAdapterFactory
import com.facebook.shimmer.ShimmerFrameLayout
import android.net.Uri
import android.view.ViewTreeObserver
import com.google.android.exoplayer2.ExoPlayer
import session.SessionHolder
import com.google.android.material.navigation.NavigationView
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.inditex.oyshotwu.R
import player.PlayableContent
import androidx.core.os.bundleOf
import challenge.ChallengeTarget
import es.braratra.android.project.NavHostActivity
import es.braratra.android.project.common.ui.NavHostActivityInterface
import es.braratra.android.project.data.model.trainingClass.TrainingClassBo
import es.braratra.android.project.data.model.trainingClass.TrainingClassModuleBo
import es.braratra.android.project.data.model.trainingdetail.TrainingDetailVo
import es.braratra.android.project.data.repository.util.Resource
import es.braratra.android.project.home.ui.viewholder.HomeEventViewHolder
import es.braratra.android.project.inditexcms.ui.fragment.TWUCMSInterface
import databinding.HomeBinding
import factory.ViewModelFactory
import directions.BannerDirections
import directions.OnBoardingDirections
import directions.VideoDirections
import es.braratra.android.project.analytics.AnalyticsHelper
import es.braratra.android.project.analytics.ao.EventAo
import es.braratra.android.project.common.extension.navigateSafe
import es.braratra.android.project.common.extension.share
import es.braratra.android.project.common.manager.OraclePushManager
import es.braratra.android.project.common.ui.BaseFragment
import es.braratra.android.project.common.ui.BaseViewModel
import es.braratra.android.project.common.util.lifecycle.Event
import es.braratra.android.project.commonfeatures.ui.dialogs.EditFromPlaylistBottomSheetFragment
import es.braratra.android.project.commonfeatures.ui.dialogs.TrainingSelectionListener
import media.MediaManager
import es.braratra.android.project.data.model.appconfig.TrainingType
import es.braratra.android.project.data.model.appconfig.VisualizationMode
import es.braratra.android.project.data.model.classDetails.WorkoutSummaryBo
import es.braratra.android.project.data.model.history.EventSummaryBo
import es.braratra.android.project.data.model.home.products.ProductVo
import es.braratra.android.project.data.model.stores.CollectionBo
import es.braratra.android.project.data.model.video.VideoSummaryBo
import es.braratra.android.project.home.ui.viewholder.CmsViewHolder
import es.braratra.android.project.home.ui.viewholder.HomeAdvanceYourGoalsViewHolder
import es.braratra.android.project.home.ui.viewholder.HomeLastClassesViewHolder
import es.braratra.android.project.home.ui.viewholder.HomeVideoViewHolder
import es.braratra.android.project.home.ui.viewholder.HomeViewHolder
import es.braratra.android.project.home.ui.viewholder.ProductsViewHolder
import es.braratra.android.project.home.ui.viewmodel.AnalyticsViewModel
import es.braratra.android.project.home.ui.viewmodel.HomeViewModel
import es.braratra.android.project.inditexcms.ui.fragment.TWUCMSFragment
import es.braratra.sdosproject.inditexprivacy.dialogs.PrivacyDialog
import imageloader.loadFromUrl
import imageoptions.ImageLoadOptions
import imagescale.ImageScaleType
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import listeners.CommonListener
import listeners.EventListener
import listeners.ModuleListener
import listeners.VideoListener
import listeners.WorkoutListener
import model.EventItem
import player.PlayerListener
import player.PlayerMediaManager
import privacy.OneTrustHolder
import products.MediaProvider
import products.ProductListAdapter
import session.SessionDataSource

/**
 * Also receives the privacy dialog result, playlist edits, CMS page callbacks and player
 * attachments, and each of them leads back into the feed below.
 */
public class HomeFragment : BaseFragment<HomeBinding>(), PrivacyDialog.PrivacyDialogListener, TrainingSelectionListener, TWUCMSInterface,
    PlayerListener {

    /** The host activity, which opens deep links, the side menu and the search. */
    private val navigationProvider: NavHostActivityInterface?
        get() = activity as? NavHostActivityInterface

    /**
     * Must be injected before viewModel is first read, because the lazy initializer below reads
     * it.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory<HomeViewModel>

    /**
     * Created on first read and scoped to this fragment rather than its view, so isLoaded,
     * trainingClass and the CMS slug lists survive a view rebuild. The host activity is told once,
     * when the lazy runs.
     */
    private val viewModel: HomeViewModel by lazy {
        val factory = viewModelFactory
        navigationProvider?.onViewModelCreated()
        ViewModelProvider(this, factory)[HomeViewModel::class.java]
    }

    @Inject
    lateinit var viewModelAnalyticFactory: ViewModelFactory<AnalyticsViewModel>

    /**
     * Built the same way as viewModel; it is read for share, CMS link, exclusive-products and
     * home-shown tracking.
     */
    private val analyticViewModel: AnalyticsViewModel by lazy {
        val factory = viewModelAnalyticFactory
        navigationProvider?.onViewModelCreated()
        ViewModelProvider(this, factory)[AnalyticsViewModel::class.java]
    }

    @Inject
    lateinit var sessionDataSource: SessionDataSource

    @Inject
    lateinit var mediaManager: MediaManager

    @Inject
    lateinit var playerMediaManager: PlayerMediaManager

    @Inject
    lateinit var appManager: OraclePushManager

    /**
     * Views looked up in onCreateView; they stay null until then, or when the layout lacks the id,
     * so every use goes through a safe call.
     */
    var shimmerLayout: ShimmerFrameLayout? = null
    var mainContainer: ConstraintLayout? = null
    var parentScroll: NestedScrollView? = null
    var itemsContainer: LinearLayout? = null
    var logoView: ImageView? = null
    var notificationsView: ImageView? = null
    var notificationsContainer: FrameLayout? = null
    var userView: ImageView? = null
    var searchView: ImageView? = null
    var navigationView: NavigationView? = null
    var drawerLayout: DrawerLayout? = null
    var hamburgerView: ImageView? = null
    /**
     * The header content index and module index of the last workout started from a row, written by
     * onWorkoutPlayed.
     */
    var lastAdapterPosition: Int? = null
    var lastAdapterIndex: Int? = null
    /**
     * Null until first captured; showModules then scrolls to 0 and loadUrl to 1.
     */
    var savedScrollY: Int? = null

    /**
     * Row holders keyed by position among visible modules. A rebuild overwrites entries but never
     * removes them, so the adapter factories below can still find the previous holder at a
     * position.
     */
    val viewHolders: LinkedHashMap<Int, HomeViewHolder> = LinkedHashMap()
    /**
     * Nested list state per row position, filled by saveViewStates and handed to the holder built
     * for the same position.
     */
    val savedViewStates: LinkedHashMap<Int, MutableMap<Int, Parcelable?>> = LinkedHashMap()
    /**
     * CMS row position mapped to player id mapped to player, filled by attachPlayer and emptied by
     * releasePlayers.
     */
    val players: LinkedHashMap<Int, MutableMap<Int, ExoPlayer>> = LinkedHashMap()

    public companion object {
        // The first row, the only one that may carry the onboarding card.
        public const val DEFAULT_POSITION: Int = 0
    }

    /**
     * Registered at construction, as activity-result launchers must be before the fragment is
     * created; a granted permission asks for the home data again.
     */
    private val activityResultLauncher: ActivityResultLauncher<String> = registerForActivityResult(
        ActivityResultContracts.RequestPermission(),
    ) { granted -> if (granted) viewModel.requestHomeData() }

    // The offset is kept while scrolling, so a rebuilt list returns to it.
    private val scrollChangedListener = ViewTreeObserver.OnScrollChangedListener { savedScrollY = parentScroll?.scrollY }

    /**
     * Opens the player once a workout detail requested by onWorkoutPlayed arrives.
     */
    private val progressObserver = HomeProgressObserver()

    /**
     * Active only between onResume and onPause. It refreshes the home only when the extra is true
     * and the session holder has a user, so a broadcast received as a guest changes nothing.
     */
    private val sessionReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.getBooleanExtra("REFRESH_HOME_DATA_KEY", false) == true) {
                if (SessionHolder.session.getUser() != null) {
                    viewModel.requestHomeData()
                }
            }
        }
    }

    private val eventResultObserver = EventResultObserver()

    private val trainingClassObserver = TrainingClassObserver()

    private val userObserver = UserResultObserver()

    /**
     * Handed to every new ProductListAdapter; it gives product rows the media manager and handles
     * their share action.
     */
    private val mediaProvider = object : MediaProvider {
        override fun getMediaManager(): MediaManager {
            return mediaManager
        }

        override fun onSharePressed(productVo: ProductVo) {
            val language = sessionDataSource.getLanguage()
            val store = sessionDataSource.getStore()

            // Nothing is shared or tracked unless both language and store are available.
            if (language != null && store != null) {
                val productId = productVo.id
                // The format fills in the language code, the product id plus ".html", a fixed
                // campaign and the product id again; for product id 42 the path ends in
                // "c0p42.html" and utm_term is 42.
                val url = "https://www.store.example/%s/c0p%s?utm_source=twu&utm_medium=productlink&utm_campaign=%s&utm_term=%s"
                    .format(language.code, "$productId.html", "exclusive_products", productId)

                // Tracked before the share sheet opens, with the id and the same URL.
                analyticViewModel.onShareProduct("$productId", url)

                share(url)
            }
        }
    }

    /**
     * Receives link taps from CMS adapters created by cmsAdapterFactory.
     */
    private val cmsListener = object : CmsAdapter.PagesActionEventSelected {

        override fun onCmsLinkClicked(link: String, cmsSlug: String, cmsAct: String) {
            // isOwnLink runs first, and isOtherLink only if it is false; whichever returns true
            // has already handled the link, and only links neither one handles go to the host as a
            // deep link.
            if (!isOwnLink(link) && !isOtherLink(link)) {
                navigationProvider?.openDeepLink(link)
            }

            // Reading analyticViewModel inside run creates it if needed; the tracking itself goes
            // to AnalyticsHelper and happens for every link, handled or not.
            analyticViewModel.run { AnalyticsHelper.onCmsLinkClicked(cmsAct, cmsSlug) }
        }
    }

    private val logoLongClickListener = LogoLongClickListener(this)

    /** The shop products of a commercial-collection module. */
    interface CollectionListener {
        fun getCollections(collectionId: String): List<CollectionBo>
        fun loadProducts(position: Int, productCategory: String)
        fun onSeeAllProducts(productCategory: String)
        fun childFragmentManager(): FragmentManager
    }

    /**
     * Each method returns the adapter already held by the holder at the same position when that
     * holder has the matching type, and a new adapter otherwise, so list contents carry over a
     * rebuild.
     */
    private val viewHolderAdapterFactory = object :
        ModuleListener {

        override fun createEventsAdapter(
            position: Int,
            eventListener: EventListener,
            onBoardingListener: CommonListener,
        ): EventsAdapter {
            // For example, if row 2 is still an event row after a rebuild, its EventsAdapter is
            // reused; if row 2 is now a video row, the cast gives null and a new EventsAdapter is
            // made.
            return (viewHolders[position] as? HomeEventViewHolder)?.module?.eventsAdapter ?: EventsAdapter(eventListener, onBoardingListener)
        }

        override fun createWorkoutsAdapter(
            position: Int,
            workoutListener: WorkoutListener,
            onBoardingListener: CommonListener,
            tabType: Int,
        ): WorkoutsAdapter {
            return (viewHolders[position] as? HomeAdvanceYourGoalsViewHolder)?.module?.workoutsAdapter
                ?: WorkoutsAdapter(workoutListener, onBoardingListener, tabType)
        }

        // Nothing to do here: CMS loading is tracked through loadUrl instead.
        override fun onCmsLoaded(id: String?) {}

        override fun createVideosAdapter(
            position: Int,
            orientation: VisualizationMode,
            videoListener: VideoListener,
            onBoardingListener: CommonListener,
        ): VideosAdapter {
            // Both video holder types keep a videos adapter, so either one at this position is
            // reused before a new adapter is made.
            val viewHolder = viewHolders[position]
            return (viewHolder as? HomeVideoViewHolder)?.module?.videosAdapter
                ?: (viewHolder as? HomeLastClassesViewHolder)?.module?.videosAdapter
                ?: VideosAdapter(orientation, videoListener, onBoardingListener)
        }
    }

    private val videoListener = object : VideoListener {

        override fun onAddToPlaylist(videoSummaryBo: VideoSummaryBo) {
            // Shows the playlist editor as a child bottom sheet, given the video's id, the video
            // training type code and its current playlist ids.
            EditFromPlaylistBottomSheetFragment.Factory.newInstance(
                videoSummaryBo.id,
                TrainingType.Video.code,
                videoSummaryBo.playlistIds,
            ).show(childFragmentManager, null)
        }

        override fun onVideoClicked(id: String) {
            val action = VideoDirections(id, TrainingType.Video.code, 0)
            findNavController().navigateSafe(action)
        }
    }

    private val eventListener = object : EventListener {

        override fun onEventClicked(bo: EventSummaryBo) {
            val homeViewModel = viewModel
            // Plays directly only when the event is streamed, has a non-blank URL and streaming is
            // enabled in the session; otherwise the event goes through the challenge target flow.
            if (bo.streaming && !bo.url.isBlank() && homeViewModel.sessionDataSource.isStreamingEnabled()) {
                val startDate = bo.startDateCalendar.time.time
                // The event's length, start to end, in whole seconds: a two-hour event gives 7,200.
                val range = TimeUnit.MILLISECONDS.toSeconds(bo.endDateCalendar.time.time - startDate).toInt()
                val playableContent =
                    PlayableContent(
                        videoId = bo.id,
                        videoPath = bo.url,
                        videoTitle = bo.title,
                        videoCoverImageUrl = bo.landscapeImageUrl,
                        streaming = true,
                        isLivePlayerEnabled = true,
                        eventAnalytics = EventAo(
                            bo.id,
                            bo.title,
                            range.toLong(),
                            bo.startDate,
                            bo.trainer,
                            bo.contentSlug,
                        ),
                    )
                forwardEvent(this@HomeFragment, playableContent)
            } else {
                // Events that do not play live are handled by onTargetSelected, keyed by the event
                // id.
                homeViewModel.onTargetSelected(ChallengeTarget.PagesActionEventSelected(bo.id), true)
            }
        }

        override fun onEventCancelled(eventId: String, item: EventItem?) {
            // A cancelled event takes the same path as a tapped one that is not streamed.
            viewModel.onTargetSelected(ChallengeTarget.PagesActionEventSelected(eventId), true)
        }

        override fun onEventChanged(eventId: String, item: EventItem?, isSuccess: Boolean?) {
            // Row states are saved before the change, so a later rebuild of the feed returns to
            // the same scroll and list positions.
            saveViewStates()
            // isSuccess != true passes true for both false and null, and false only for true.
            viewModel.onEventAttended(eventId, isSuccess != true)
        }
    }

    private val workoutListener = object : WorkoutListener {

        override fun onWorkoutClicked(originalTrainingType: TrainingType, workoutId: String) {
            val action = VideoDirections(workoutId, originalTrainingType.code, 0)
            findNavController().navigateSafe(action)
        }

        override fun onWorkoutPlayed(workout: WorkoutSummaryBo, headerContentIndex: Int, moduleIndex: Int) {
            // Without a context nothing is recorded or requested.
            val context = context ?: return
            this@HomeFragment.lastAdapterIndex = moduleIndex
            this@HomeFragment.lastAdapterPosition = headerContentIndex
            // The detail comes back through classDetailData, where HomeProgressObserver opens it
            // in the player.
            viewModel.getClassDetail(context, workout.id, workout.originalTrainingType)
        }
    }

    private val onBoardingListener = object : CommonListener {
        override fun onOnBoardingClicked() {
            val action = OnBoardingDirections(true)
            findNavController().navigateSafe(action)
        }
    }

    /**
     * Like viewHolderAdapterFactory, it reuses the adapter of the holder already at the position
     * when it has the right type.
     */
    private val cmsAdapterFactory = object : CmsAdapterFactory {

        override fun createCmsAdapter(slug: String, position: Int, authentication: Boolean): CmsAdapter {
            // A new CMS adapter gets this fragment as its player listener and its row position,
            // and attachPlayer files players under that position.
            return (viewHolders[position] as? CmsViewHolder)?.cmsAdapter ?: CmsAdapter(
                pagesActionEventSelected = cmsListener,
                playerMediaManager = playerMediaManager,
                playerListener = this@HomeFragment,
                position = position,
                slug = slug,
                authentication = authentication,
            )
        }

        override fun createProductListAdapter(position: Int): ProductListAdapter {
            return (viewHolders[position] as? ProductsViewHolder)?.productsAdapter ?: ProductListAdapter(mediaProvider)
        }
    }

    /**
     * Connects product rows to the session's collections, the product-list request and navigation.
     */
    private val collectionListener = object : CollectionListener {

        override fun getCollections(collectionId: String): List<CollectionBo> {
            return sessionDataSource.getCollections(collectionId)
        }

        // Each call observes a new LiveData with a new ListObserver tied to the view lifecycle, so
        // updates stop when the view is destroyed.
        override fun loadProducts(position: Int, productCategory: String) {
            val holder = viewHolders[position] as? ProductsViewHolder
            val adapter = holder?.productsAdapter
            val observer = ListObserver(adapter, holder)
            // Without a context the request is never made, and the row keeps whatever it showed.
            val context = context ?: return
            viewModel.requestProductList(context, 0, productCategory).observe(viewLifecycleOwner, observer)
        }

        override fun onSeeAllProducts(productCategory: String) {
            // Tracked before navigating to the full list of the category.
            analyticViewModel.run { AnalyticsHelper.onSelectExclusiveProducts() }
            val action = ProductsDirections(productCategory)
            findNavController().navigateSafe(action)
        }

        override fun childFragmentManager(): FragmentManager {
            return this@HomeFragment.childFragmentManager
        }
    }

    /**
     * Finishes the host activity and reports that the case was handled.
     */
    override fun isNoConnection(): Boolean {
        activity?.finish()
        return true
    }

    /**
     * The base class's container is the main constraint layout, so it is null before onCreateView.
     */
    override val containerView: ViewGroup?
        get() = mainContainer

    /**
     * Always null: the feed is a plain linear container, not a list.
     */
    val layoutManager: RecyclerView.LayoutManager?
        get() = null

    override fun getFragmentViewModel(): BaseViewModel = viewModel

    /**
     * Binds a fresh inflation of the home layout.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): HomeBinding {
        val view = inflater.inflate(R.layout.fragment__home, container, false)
        return HomeBinding.bind(view)
    }

    fun onLoadingFinished() {
        // No-ops
    }

    /**
     * Without a user in the session nothing is requested.
     */
    fun refreshUserData() {
        sessionDataSource.getUser()?.let { user ->
            viewModel.requestDataAndSendUserLogged(user)
        }
    }

    /**
     * Each completed navigation asks for the user's data and marks the user as loaded. It shows
     * the privacy banner only if the activity is an AppCompatActivity that is not finishing and
     * the banner has not yet been shown during this view model's life.
     */
    override fun notifyNavigationCompleted() {
        super.notifyNavigationCompleted()
        sessionDataSource.getUser()?.let { user ->
            viewModel.requestDataAndSendUserLogged(user)
            sessionDataSource.onUserLoaded()
        }
        val appCompatActivity = activity as? AppCompatActivity
        if (appCompatActivity != null && !viewModel.isPrivacyBannerShown && !appCompatActivity.isFinishing) {
            if (OneTrustHolder.shouldShowBanner()) {
                OneTrustHolder.showBanner(appCompatActivity, childFragmentManager)
                // The flag is set only after the banner is actually shown, so a later navigation
                // can try again when OneTrust did not ask for it.
                viewModel.isPrivacyBannerShown = true
            }
        }
    }

    /**
     * Emptying both slug lists restarts the counting in loadUrl. The items are hidden behind the
     * shimmer until the next feed is complete, and the CMS players are released.
     */
    override fun clearBindings() {
        viewModel.cmsSlugs.clear()
        viewModel.loadedCmsSlugs.clear()
        itemsContainer?.visibility = View.INVISIBLE
        shimmerLayout?.visibility = View.VISIBLE
        releasePlayers()
    }

    fun onRefresh() {
        // No-ops
    }

    fun removeCmsFragments() {
        // childFragmentManager throws when the fragment is not attached, so nothing is done then.
        if (!isAdded) return
        val fragments = childFragmentManager
            .fragments
            .filterIsInstance<TWUCMSFragment>()
        fragments
            .filter { it.isAdded }
            .forEach { fragment ->
                childFragmentManager.beginTransaction().apply {
                    detach(fragment)
                    remove(fragment)
                    // commitNow removes each page at once, so the manager no longer holds old CMS
                    // pages when new rows add theirs.
                    commitNow()
                }
            }
    }

    /**
     * Releases every player of every CMS row, then forgets them all; attachPlayer starts a new map
     * afterwards.
     */
    fun releasePlayers() {
        players.values.forEach { cmsPlayers ->
            cmsPlayers.values.forEach { player -> player.release() }
        }
        players.clear()
    }

    /**
     * The scroll offset is saved together with each row's nested list state; rows whose saveState
     * gives null keep any state saved before.
     */
    fun saveViewStates() {
        // Save the ScrollView's state
        savedScrollY = parentScroll?.scrollY

        // Save each ViewHolder's state
        viewHolders.forEach { (position, viewHolder) ->
            val recyclerViewState = viewHolder.saveState()
            if (recyclerViewState != null) {
                // A row's saved state replaces the whole entry for its position, wrapped in a new
                // map.
                savedViewStates[position] = mutableMapOf(recyclerViewState)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets the fragment add items to the options menu.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Views are looked up by id here, so they are null until this method has run.
        val view: View = inflater.inflate(R.layout.fragment__home, container, false)
        if (view != null) {
            shimmerLayout = view.findViewById(R.id.home__container__shimmer_effect)
            mainContainer = view.findViewById(R.id.home__container__main)
            parentScroll = view.findViewById(R.id.home__container__parent_scroll)
            itemsContainer = view.findViewById(R.id.home__container__items)
            logoView = view.findViewById(R.id.home_toolbar_view__img__logo)
            notificationsContainer = view.findViewById(R.id.home_toolbar_view__container__notifications)
            notificationsView = view.findViewById(R.id.home_toolbar_view__img__notifications)
            userView = view.findViewById(R.id.home_toolbar_view__img__user)
            navigationView = view.findViewById(R.id.navigation_view)
            drawerLayout = view.findViewById(R.id.drawer_layout)
            searchView = view.findViewById(R.id.home_toolbar_view__img__search)
            hamburgerView = view.findViewById(R.id.home_toolbar_view__img__hamburguer)
        }

        val goToGymMenuItem = navigationView?.menu?.findItem(R.id.go_to_gym_train)
        // The side menu's gym entry follows the session setting on every view creation.
        goToGymMenuItem?.isVisible = sessionDataSource.isGymTrainEnabled()
        super.onCreateView(inflater, container, savedInstanceState)
        return view
    }

    /**
     * Row states are saved while the views still exist, so the next view can restore them.
     */
    override fun onDestroyView() {
        saveViewStates()
        val fragments = childFragmentManager
            .fragments
            .filterIsInstance<TWUCMSFragment>()
        // Each CMS page is removed with state loss allowed, since the view may go after the state
        // was saved, and the players are released once the removal commits.
        fragments
            .forEach { fragment ->
                childFragmentManager.beginTransaction()
                    .remove(fragment)
                    // The CMS players go with their fragments.
                .runOnCommit { releasePlayers() }
                    .commitAllowingStateLoss()
            }

        // The listener is removed before the view goes, so the scroll position saved above is not
        // overwritten by scroll changes of a view that is being torn down.
        parentScroll?.viewTreeObserver
            ?.removeOnScrollChangedListener(scrollChangedListener)
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Pairs with the registration in onResume, so the receiver is only active while the
        // fragment is resumed.
        activity?.unregisterReceiver(sessionReceiver)
    }

    override fun onResume() {
        super.onResume()
        // Tracked on every resume, not only the first.
        analyticViewModel.run { AnalyticsHelper.onHomeShowed() }
        // From API 33 an export flag is passed on registration; here it is exported. Older
        // versions use the two-argument call.
        if (Build.VERSION.SDK_INT >= 33) {
            activity?.let { activity ->
                activity.registerReceiver(sessionReceiver, IntentFilter("RECEIVER_INTENT"), Context.RECEIVER_EXPORTED)
            }
        } else {
            activity?.registerReceiver(sessionReceiver, IntentFilter("RECEIVER_INTENT"))
        }

        val countWorkouts = SessionHolder.session.getCountWorkouts()
        val userGoalLimit = SessionHolder.session.getUserGoalLimit()
        val currentCountWorkout = SessionHolder.session.getCurrentCountWorkout()
        val wrapRewardWu = SessionHolder.session.getWrapRewardWu()
        val userLogged = SessionHolder.session.isUserLogged()
        // The comparison with true treats a null login state as logged out.
        if (true == userLogged) {
            // A review is asked for once the current count has reached the goal limit and no wrap
            // reward is recorded, or the recorded one differs from countWorkouts. For example, a
            // limit of 5 with a current count of 5 and no wrap reward asks for a review.
            if (currentCountWorkout >= userGoalLimit && (wrapRewardWu.isEmpty() || countWorkouts != wrapRewardWu)) {
                navigationProvider?.requestReview()
            }
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        val email = sessionDataSource.getUser()?.email.orEmpty()
        // Storing the email afterwards means this runs once per newly logged email.
        if (isPortraitOnly && email.isNotEmpty() && sessionDataSource.getLastLoggedEmail() != email) {
            // A new user: the watch is told who is logged in now.
            viewModel.requestDataAndSendUserLogged(sessionDataSource.getUser())
            sessionDataSource.setLastLoggedEmail(email)
        }
        parentScroll?.viewTreeObserver?.addOnScrollChangedListener(scrollChangedListener)
        // welcomeBeat5Accepted is read from isFirstInstall and welcomeBeat5Showed from
        // isFirstInstallLinkHandled.
        val welcomeBeat5Accepted = sessionDataSource.isFirstInstall()
        val welcomeBeat5Showed = sessionDataSource.isFirstInstallLinkHandled()
        // Handles the dynamic link that led to the first install only once
        if (welcomeBeat5Accepted && !welcomeBeat5Showed) {
            activity?.let { activity ->
                val dynamicLinkTask = FirebaseDynamicLinks.getInstance().getDynamicLink(activity.intent)
                // The listener is bound to the activity. Even when no link is pending, the link is
                // marked as handled and the intent's data and extras are cleared, so the same link
                // is not handled again.
                dynamicLinkTask.addOnSuccessListener(activity) { pendingDynamicLinkData ->
                    if (pendingDynamicLinkData != null) {
                        val link = pendingDynamicLinkData.link
                        val url = link.toString()
                        if (!isOwnLink(url) && !isOtherLink(url)) {
                            navigationProvider?.openDeepLink(url)
                        }
                    }
                    sessionDataSource.markFirstInstallLinkHandled()
                    this@HomeFragment.activity?.intent?.data = null
                    this@HomeFragment.activity?.intent?.replaceExtras(Bundle())
                }
                // A failure is only printed and the handled flag stays unset, so the next view
                // creation tries again.
                dynamicLinkTask.addOnFailureListener { it.printStackTrace() }
            }
        }

        // Any side menu item goes to the host and closes the drawer, and the selection is always
        // consumed.
        navigationView?.setNavigationItemSelectedListener { item ->
            navigationProvider?.onSideMenuItemSelected(item)
            drawerLayout?.closeDrawers()
            true
        }
        // Clears rows left from a previous view before anything is built.
        itemsContainer?.removeAllViews()

        // The host must be a NavHostActivity here, or the cast throws.
        userView?.setOnClickListener(NavHostActivity.UserImageClickListener(0, requireActivity() as NavHostActivity))
        notificationsView?.setOnClickListener(NavHostActivity.ShowNotificationsClickListener(0, requireActivity() as NavHostActivity))
        searchView?.setOnClickListener { findNavController().navigateSafe(TrainingClassesFragmentDirections.actionGlobalSearch()) }
        logoView?.setOnLongClickListener(logoLongClickListener)
        // Only tablets wire the hamburger button and mark home as checked in the side menu.
        if (sessionDataSource.isTablet()) {
            hamburgerView?.setOnClickListener { navigationProvider?.openSideMenu() }
            navigationView?.setCheckedItem(R.id.go_to_home)
        }

        // CMS pages left from a previous view are removed before rows are built again.
        removeCmsFragments()

        val homeViewModel = viewModel
        // All four observers are tied to the view lifecycle, so each new view observes again.
        homeViewModel.loggedData.observe(viewLifecycleOwner, userObserver)
        homeViewModel.classData.observe(viewLifecycleOwner, trainingClassObserver)
        homeViewModel.attendedFlag.observe(viewLifecycleOwner, eventResultObserver)
        homeViewModel.classDetailData.observe(viewLifecycleOwner, progressObserver)
        // A guest's home is asked for here (a user's comes with requestDataAndSendUserLogged); a
        // rebuilt view shows the home already loaded.
        if (homeViewModel.isLoaded) {
            showModules(homeViewModel.trainingClass)
        } else if (sessionDataSource.getUser() == null) {
            homeViewModel.requestHomeData()
        }

        // A guest has no profile yet, so no picture either.
        val url = runCatching { sessionDataSource.getProfile().imageUrl }.getOrDefault("")
        // Large devices always show the placeholder, even when a profile image exists.
        if (url.isEmpty() || resources.getBoolean(R.bool.isLargeDevice)) {
            userView?.setImageResource(R.drawable.ic_user_without_image)
        } else {
            val options = ImageLoadOptions(scaleType = ImageScaleType.Fit.Center(), useMemoryCache = true)
            userView?.loadFromUrl(url, options)
        }
        // The toolbar items are made visible once wiring is done.
        listOf(
            logoView,
            searchView,
            notificationsContainer,
            userView,
        )
            .forEach { toolbarView -> toolbarView?.visibility = View.VISIBLE }
    }

    /**
     * A CMS page reports its URL once its widgets are in, and a URL already counted is not counted
     * again. For example, two CMS rows put two URLs in cmsSlugs: the first report makes 1 of 2 and
     * nothing changes, while the second makes 2 of 2 and the feed is shown.
     */
    override fun loadUrl(id: String) {
        if (id !in viewModel.loadedCmsSlugs) {
            viewModel.loadedCmsSlugs.add(id)
        }
        if (viewModel.loadedCmsSlugs.size == viewModel.cmsSlugs.size) {
            itemsContainer?.visibility = View.VISIBLE
            // Unlike showModules, with no saved offset this scrolls to 1, not 0.
            parentScroll?.scrollTo(0, savedScrollY ?: 1)
            shimmerLayout?.visibility = View.GONE
        }
    }

    /**
     * A CMS page's widgets are in: the feed's height changes, so it is laid out again (after which
     * the CMS fragment hands over its URL, see loadUrl).
     */
    override fun onWidgetsReady() {
        itemsContainer?.requestLayout()
    }

    /**
     * Errors from CMS pages are not shown on the home.
     */
    override fun showErrorText(message: String) {}

    override fun attachPlayer(
        player: ExoPlayer,
        id: Int,
        cmsPosition: Int,
    ) {
        // Adds to the row's existing map, or starts one. For example, players 1 and 2 from the CMS
        // row at position 3 end up as players[3] = {1, 2}.
        val cmsPlayers = players[cmsPosition]?.apply { put(id, player) } ?: mutableMapOf(id to player)
        players[cmsPosition] = cmsPlayers
    }

    override fun onDialogResult(bannerUrl: String?) {
        // A null URL means there is no banner document to open.
        bannerUrl ?: return
        // The banner document is stored under an onetrust folder in the cache directory.
        val pathToSave = "${context?.cacheDir}/onetrust" + "/one_trust_banner_link.pdf"
        val action = BannerDirections(bannerUrl, pathToSave)
        findNavController().navigateSafe(action)
    }

    /**
     * Rebuilds the training class so every card of the two video modes with the given id carries
     * the new playlist ids, stores it, and posts it to classData. TrainingClassObserver then
     * rebuilds the feed from it, and the row states saved first restore the positions.
     */
    override fun onPlaylistsUpdated(id: String?, playlistIds: ArrayList<String>?) {
        saveViewStates()
        val homeViewModel = viewModel
        val trainingClass = homeViewModel.trainingClass
        val updatedTrainingClass = trainingClass?.copy()?.let { trainingClassCopy ->
            trainingClassCopy.copy(
                modules = trainingClassCopy.modules.map { module ->
                    if (module.visualizationMode is VisualizationMode.VideoPortrait ||
                        module.visualizationMode is VisualizationMode.VideoSquare
                    ) {
                        module.copy(
                            contentCard = module.contentCard.map { card ->
                                if (card.videoSummaryBo.id == id) {
                                    // A null list of playlist ids is stored as empty.
                                    card.copy(videoSummaryBo = card.videoSummaryBo.copy(playlistIds = playlistIds.orEmpty()))
                                } else {
                                    card
                                }
                            },
                        )
                    } else {
                        module
                    }
                },
            )
        }
        // With no training class loaded, null is stored and posted, and showModules(null) then
        // leaves the feed empty.
        homeViewModel.trainingClass = updatedTrainingClass
        homeViewModel.classData.postValue(Event(Resource.Success(updatedTrainingClass)))
    }

    /** A link the app handles itself: the game or the start of a run. */
    private fun isOwnLink(link: String): Boolean = handleGameLaunchDestination(link) || handleRunningStartDestination(link)

    /** A web link: the browser opens it. */
    private fun isOtherLink(link: String): Boolean {
        // Only links starting with http count, which includes https, and only those open a viewer
        // activity.
        if (!link.startsWith("http")) return false
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        return true
    }

    /**
     * Builds the feed: one row per visible module, each by its visualization mode (video, workout
     * and event rows, CMS pages, shop products); modules of other modes are not shown on the home.
     * The rows show once every CMS page has loaded (loadUrl).
     */
    fun showModules(home: TrainingClassBo?) {
        // Without the container nothing is built, and the old rows stay.
        val container = itemsContainer ?: return
        container.removeAllViews()
        removeCmsFragments()
        // Both slug lists are emptied before the CMS rows add their URLs, so loadUrl counts only
        // this feed's pages.
        viewModel.cmsSlugs.clear()
        viewModel.loadedCmsSlugs.clear()
        val inflater = LayoutInflater.from(container.context)
        // Positions are indexes among visible modules only. With modules A (visible), B (hidden)
        // and C (visible), A is row 0 and C is row 1. A module without a holder is skipped but
        // still takes up its index.
        home?.modules?.filter { it.visible }?.forEachIndexed { position, module ->
            val holder = createViewHolder(inflater, container, position, module, home) ?: return@forEachIndexed
            container.addView(holder.itemView)
            holder.bind(module, home.title)
            // The holder is stored only after binding, so the adapter factories called while it is
            // built still see the previous holder at this position.
            viewHolders[position] = holder
        }
        // With no CMS rows nothing will call loadUrl, so the feed is shown at once.
        if (viewModel.cmsSlugs.isEmpty()) {
            itemsContainer?.visibility = View.VISIBLE
            shimmerLayout?.visibility = View.GONE
            parentScroll?.scrollTo(0, savedScrollY ?: 0)
        }
    }

    private fun createViewHolder(
        inflater: LayoutInflater, container: ViewGroup, position: Int, module: TrainingClassModuleBo, home: TrainingClassBo,
    ): HomeViewHolder? {
        // The onboarding card leads the first row while the user has not answered the onboarding.
        val onBoardingCard = position == DEFAULT_POSITION && !home.userWithOnBoarding && sessionDataSource.isUserLogged() == true
        // Null when nothing was saved for this position.
        val states = savedViewStates[position]
        fun row() = inflater.inflate(R.layout.row__home_for_you_module, container, false)
        // Video, workout, challenge and event rows share one row layout; CMS and product rows have
        // their own.
        return when (module.visualizationMode) {
            is VisualizationMode.VideoPortrait ->
                HomeVideoViewHolder(row(), viewHolderAdapterFactory, videoListener, states, position, onBoardingListener, onBoardingCard, position)
            is VisualizationMode.VideoSquare ->
                HomeLastClassesViewHolder(row(), viewHolderAdapterFactory, videoListener, states, position, onBoardingListener, onBoardingCard, position)
            is VisualizationMode.Workout, is VisualizationMode.ClassChallenge ->
                HomeAdvanceYourGoalsViewHolder(row(), viewHolderAdapterFactory, workoutListener, states, position, onBoardingListener, onBoardingCard, position)
            is VisualizationMode.Event ->
                HomeEventViewHolder(row(), viewHolderAdapterFactory, eventListener, states, position, onBoardingListener, onBoardingCard, position)
            is VisualizationMode.CMS -> {
                // Without a language the CMS URL cannot be built, so the row is dropped.
                val language = sessionDataSource.getLanguage() ?: return null
                val adapter = cmsAdapterFactory.createCmsAdapter(module.contentSlug.slug, position, isUserLoggedIn())
                CmsViewHolder(inflater.inflate(R.layout.row__home_cms, container, false), adapter).also { holder ->
                    val url = sessionDataSource.getCmsUrl(adapter.slug, language)
                    // The URL is recorded before the page is shown, so loadUrl's count includes it
                    // before the page can report back.
                    viewModel.cmsSlugs.add(url)
                    holder.show(childFragmentManager, url)
                }
            }
            is VisualizationMode.CommercialCollection ->
                ProductsViewHolder(inflater.inflate(R.layout.row__home_products, container, false), cmsAdapterFactory.createProductListAdapter(position)).also { holder ->
                    holder.onSeeAll = { collectionListener.onSeeAllProducts(it) }
                    // The collection names its shop category; without one, the store's product category.
                    val category = collectionListener.getCollections(module.contentCommercialCollection.id).firstOrNull()?.props?.elementId
                        ?: sessionDataSource.getCategoryId()?.toString()
                    holder.title?.text = module.title
                    if (category != null) {
                        holder.category = category
                        // Stored before loading, because loadProducts looks the holder and its
                        // adapter up by position.
                        viewHolders[position] = holder
                        // With no category at all, no products are requested and the row shows
                        // only its title.
                        collectionListener.loadProducts(position, category)
                    }
                }
            else -> null
        }
    }

    /**
     * A null login state counts as logged out.
     */
    private fun isUserLoggedIn(): Boolean = sessionDataSource.isUserLogged() == true

    /** The home's modules: shown on success, the error view on failure, the skeleton meanwhile. */
    private inner class TrainingClassObserver : Observer<Event<Resource<TrainingClassBo?>>> {
        override fun onChanged(value: Event<Resource<TrainingClassBo?>>) {
            // When getContentIfNotHandled gives null, nothing happens.
            when (val result = value.getContentIfNotHandled() ?: return) {
                is Resource.Success -> {
                    // Marks the home as loaded, so the next view builds its feed from the stored
                    // training class instead of asking again.
                    viewModel.isLoaded = true
                    showModules(result.data)
                }
                is Resource.Error -> {
                    // The skeleton is hidden before the error view is shown.
                    shimmerLayout?.visibility = View.GONE
                    showErrorContainer(result.error.toString())
                }
                is Resource.Loading -> Unit
            }
        }
    }

    /** The user was sent to the watch; nothing on the home changes. */
    private inner class UserResultObserver : Observer<Resource<Boolean>> {
        override fun onChanged(value: Resource<Boolean>) {
            // A failure is only logged and does not affect the home.
            if (value is Resource.Error) value.error.toString().let { android.util.Log.w("HomeFragment", it) }
        }
    }

    /** An event subscription changed: the home's events are read again by the screens that list them. */
    private inner class EventResultObserver : Observer<Event<Boolean>> {
        override fun onChanged(value: Event<Boolean>) {
            // Sets the session flag for any result taken from the event, whatever its value.
            value.getContentIfNotHandled()?.let { sessionDataSource.setEventsChanged(true) }
        }
    }

    /** The detail of a workout to play: its first class opens in the player. */
    private inner class HomeProgressObserver : Observer<Event<Resource<TrainingDetailVo>>> {
        override fun onChanged(value: Event<Resource<TrainingDetailVo>>) {
            // Anything other than a successful detail is ignored.
            val detail = (value.getContentIfNotHandled() as? Resource.Success)?.data ?: return
            forwardEvent(
                this@HomeFragment,
                PlayableContent(
                    videoId = detail.id, videoPath = detail.videoHlsUrl.ifEmpty { detail.videoMp4Url }, videoTitle = detail.title,
                    trainerName = detail.trainer.name, disciplineName = detail.disciplineName, disciplineId = detail.disciplineId,
                    videoCoverImageUrl = detail.landscapeImageUrl, duration = detail.duration ?: 0,
                ),
            )
        }
    }

    /**
     * Fills one product row from the product-list request, started by loadProducts.
     */
    public class ListObserver(private val adapter: ProductListAdapter?, private val holder: ProductsViewHolder?) :
        Observer<Resource<List<ProductVo>>> {

        override fun onChanged(value: Resource<List<ProductVo>>) {
            // The row's progress view is visible only while there is a successful, non-empty
            // result.
            if (holder != null) {
                val hasData = value is Resource.Success && value.data?.isNotEmpty() == true
                holder.progressView?.visibility = if (hasData) View.VISIBLE else View.GONE
            }
            // Empty or failed results leave the adapter's list as it was.
            if (value is Resource.Success) {
                val products = value.data
                if (products != null && products.isNotEmpty()) {
                    if (adapter != null) {
                        val size = products.size
                        // At most ten products are shown: 25 products give the first 10, and 4
                        // give all 4.
                        val limit = if (10 <= size) 10 else size
                        adapter.submitList(products.subList(0, limit))
                    }
                }
            }
        }
    }
}
