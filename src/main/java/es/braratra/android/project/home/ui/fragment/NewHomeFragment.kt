/*
 * Builds a home screen as a vertical stack of sections inside a scroll view, one for each visible
 * module of the home data whose mode it supports: CMS pages hosted as child fragments, CMS
 * collections and product carousels. The view model's home LiveData drives showSections through
 * TrainingClassObserver. Each CMS section adds its URL to the view model's totalNetworkCalls and
 * reports back through loadUrl, and the feed replaces the shimmer skeleton only once every
 * expected URL has reported. Section state is shared through maps keyed by the section's index
 * among the visible modules: view holders, saved scroll states and the video players that CMS
 * content attaches. Around this it wires the toolbar, a refresh broadcast registered only between
 * onResume and onPause, the privacy banners and a one-time first-install link.
 */
package es.braratra.android.project.home.ui.fragment

import es.braratra.android.project.sportclasses.ui.fragment.TrainingClassesFragmentDirections
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import android.net.Uri
import android.view.ViewTreeObserver
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBindings
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import collections.CollectionsAdapter
import collections.CollectionsCallbacks
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.exoplayer2.ExoPlayer
import session.SessionHolder
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.inditex.oyshotwu.R

import es.braratra.android.project.analytics.AnalyticsHelper
import es.braratra.android.project.common.extension.navigateSafe
import es.braratra.android.project.common.extension.share
import es.braratra.android.project.common.manager.OraclePushManager
import es.braratra.android.project.common.ui.BaseFragment
import es.braratra.android.project.common.ui.BaseViewModel
import es.braratra.android.project.common.util.lifecycle.Event
import media.MediaManager
import es.braratra.android.project.data.model.home.products.ProductVo
import es.braratra.android.project.data.model.stores.CollectionBo
import es.braratra.android.project.data.model.trainingClass.TrainingClassBo
import es.braratra.android.project.data.repository.util.Resource
import es.braratra.android.project.NavHostActivity
import es.braratra.android.project.common.ui.NavHostActivityInterface
import es.braratra.android.project.data.model.appconfig.VisualizationMode
import es.braratra.android.project.data.model.trainingClass.TrainingClassModuleBo
import es.braratra.android.project.home.ui.viewholder.CmsViewHolder
import adapter.CmsAdapter
import directions.BannerDirections
import es.braratra.android.project.inditexcms.ui.fragment.TWUCMSInterface
import es.braratra.android.project.home.ui.viewholder.CollectionsViewHolder
import es.braratra.android.project.home.ui.viewholder.HomeVideoViewHolder
import es.braratra.android.project.home.ui.viewholder.HomeViewHolder
import es.braratra.android.project.home.ui.viewholder.ProductsViewHolder
import es.braratra.android.project.home.ui.viewmodel.AnalyticsViewModel
import es.braratra.android.project.home.ui.viewmodel.NewHomeViewModel
import es.braratra.android.project.inditexcms.ui.fragment.TWUCMSFragment
import es.braratra.sdosproject.inditexprivacy.dialogs.PrivacyDialog

import factory.ViewModelFactory
import holders.HolderFactory
import homebinding.NewHomeBinding
import imageloader.loadImage
import imageoptions.ImageLoadOptions
import privacy.OneTrustHolder
import player.PlayerListener
import player.PlayerMediaManager
import products.MediaProvider
import products.ProductListAdapter as NewHomeAdapter
import session.SessionDataSource
import transform.ImageTransform

import javax.inject.Inject

/**
 * CMS children and the privacy dialog call back into the override methods below (loadUrl,
 * onWidgetsReady, attachPlayer, onDialogResult).
 */
class NewHomeFragment : BaseFragment<NewHomeBinding>(), PrivacyDialog.PrivacyDialogListener, TWUCMSInterface, PlayerListener {

    /** The host activity, which opens deep links and the search. */
    private val navigationProvider: NavHostActivityInterface?
        get() = activity as? NavHostActivityInterface

    /**
     * Last vertical offset of the scroll view. It stays null until a scroll or saveScrollStates
     * records one, and loadUrl treats null as 0.
     */
    var scrollPosition: Int? = null

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<NewHomeViewModel>

    @Inject
    lateinit var viewModelAnalyticFactory: ViewModelFactory<AnalyticsViewModel>
    /**
     * Created on first access, which must come after injection because reading an unset lateinit
     * factory throws. The listener, if one is set, is told at that moment. Both view models are
     * scoped to this fragment, so they outlive its view.
     */
    val viewModel: NewHomeViewModel by lazy {
        val factory = viewModelFactory
        listener?.onViewModelCreated()
        ViewModelProvider(this, factory)[NewHomeViewModel::class.java]
    }
    val analyticViewModel: AnalyticsViewModel by lazy {
        val factory = viewModelAnalyticFactory
        listener?.onViewModelCreated()
        ViewModelProvider(this, factory)[AnalyticsViewModel::class.java]
    }

    @Inject
    lateinit var sessionDataSource: SessionDataSource

    var container: ConstraintLayout? = null

    var itemsContainer: LinearLayout? = null

    /**
     * Section holders keyed by the module's index among the visible modules. holderFactory and
     * verProducts look holders up by that key, so a rebuilt home reuses the adapters kept here.
     */
    val viewHolders = mutableMapOf<Int, HomeViewHolder>()

    var shimmerSkeleton: ShimmerFrameLayout? = null

	@Inject
	lateinit var playerMediaManager: PlayerMediaManager
    /**
     * Saved scroll state per section index, copied from each non-video holder by saveScrollStates.
     */
    val scrollStates = mutableMapOf<Int, Map<Int, Parcelable?>>()
	@Inject
	lateinit var mediaManager: MediaManager
    /**
     * Players attached by CMS content, keyed first by section index and then by player id.
     * releasePlayers releases every player and empties the map.
     */
    val videoPlayers = mutableMapOf<Int, MutableMap<Int, ExoPlayer>>()
    /**
     * Registered as a property initializer, so it exists before the fragment is created, which the
     * result API requires. A granted permission reloads the home data; a refusal does nothing.
     */
    val launcher: ActivityResultLauncher<String> = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) viewModel.requestHomeData()
    }
    // The offset is kept while scrolling, so a rebuilt home returns to it.
    val scrollListener = ViewTreeObserver.OnScrollChangedListener { scrollPosition = parentScroll?.scrollY }

    @Inject
    lateinit var appManager: OraclePushManager

    var parentScroll: NestedScrollView? = null

    var notificationsImage: ImageView? = null

    var userImage: ImageView? = null

    var searchImage: ImageView? = null

    var ticketValidatorImage: ImageView? = null

    var logoImage: ImageView? = null

    val trainingClassObserver = TrainingClassObserver()
    val logoLongClickListener = LogoLongClickListener(this)

    /**
     * Always null: no decoration is supplied.
     */
    val itemDecoration: RecyclerView.ItemDecoration?
        get() = null
    /**
     * Hands the base fragment the main container that onCreateView looks up.
     */
    override val containerView: ViewGroup?
        get() = container
    override fun getFragmentViewModel(): BaseViewModel = viewModel
    override fun isNoConnection(): Boolean {
            activity?.finish()
            return true
		}

	/**
	 * Acts only while registered, that is between onResume and onPause. The home is reloaded only
	 * when the broadcast carries the refresh extra set to true and the session has a user, so a
	 * missing extra or a guest session is ignored.
	 */
	val refreshReceiver = object : BroadcastReceiver() {
		override fun onReceive(context: Context?, intent: Intent?) {
			if (intent?.getBooleanExtra("REFRESH_HOME_DATA_KEY", false) == true && SessionHolder.session.getUser() != null) {
				viewModel.requestHomeData()
			}
		}
	}

    // Checks that every view the layout must contain is present before binding it
    override fun createBinding(inflater: LayoutInflater, group: ViewGroup?): NewHomeBinding {
        val view = inflater.inflate(R.layout.fragment_new_home, group, false)
        // Throws with the resource name of the absent id, so the error names the view rather than
        // a number.
        fun missing(id: Int, parent: View): Nothing =
            throw NullPointerException("Missing required view with ID: " + parent.resources.getResourceName(id))

        ViewBindings.findChildViewById<View>(view, R.id.new_home__container__items) as LinearLayout? ?: missing(R.id.new_home__container__items, view)
        val root = view as ConstraintLayout
        ViewBindings.findChildViewById<View>(view, R.id.new_home__container__parent_scroll) as NestedScrollView?
            ?: missing(R.id.new_home__container__parent_scroll, view)
        val shimmerView = ViewBindings.findChildViewById<View>(view, R.id.new_home__include__shimmer_skeleton)
            ?: missing(R.id.new_home__include__shimmer_skeleton, view)
        // This card is searched inside the shimmer include, not the root, and its error message
        // names that include as the parent.
        ViewBindings.findChildViewById<View>(shimmerView, R.id.new_home__card_view__image) as CardView?
            ?: missing(R.id.new_home__card_view__image, shimmerView)
        // Fails with a ClassCastException if the include's root is not a ShimmerFrameLayout.
        shimmerView as ShimmerFrameLayout
        ViewBindings.findChildViewById<View>(view, R.id.new_home_toolbar_view__container__notifications) as FrameLayout?
            ?: missing(R.id.new_home_toolbar_view__container__notifications, view)
        ViewBindings.findChildViewById<View>(view, R.id.new_home_toolbar_view__img__logo) as ImageView?
            ?: missing(R.id.new_home_toolbar_view__img__logo, view)
        ViewBindings.findChildViewById<View>(view, R.id.new_home_toolbar_view__img__notifications) as ImageView?
            ?: missing(R.id.new_home_toolbar_view__img__notifications, view)
        ViewBindings.findChildViewById<View>(view, R.id.new_home_toolbar_view__img__search) as ImageView?
            ?: missing(R.id.new_home_toolbar_view__img__search, view)
        ViewBindings.findChildViewById<View>(view, R.id.new_home_toolbar_view__img__ticket_validator) as ImageView?
            ?: missing(R.id.new_home_toolbar_view__img__ticket_validator, view)
        ViewBindings.findChildViewById<View>(view, R.id.new_home_toolbar_view__img__user) as ImageView?
            ?: missing(R.id.new_home_toolbar_view__img__user, view)
        ViewBindings.findChildViewById<View>(view, R.id.new_home_toolbar_view__label__counter) as TextView?
            ?: missing(R.id.new_home_toolbar_view__label__counter, view)
        // Only the root goes into the binding; the lookups above serve as checks.
        return NewHomeBinding(root)
    }

    override fun onBannerCancelled() {
    }

    /**
     * A logged user's data is requested together with the logged-user notice. A guest gets no
     * request here.
     */
    override fun onReady() {
        sessionDataSource.getUser()?.let { user -> viewModel.requestDataAndSendUserLogged(user) }
    }

    /**
     * Resets what a reload needs. Both counters are emptied so that loadUrl counts afresh, the
     * shimmer covers the feed until every CMS page reports again, and players are released before
     * the scroll states are stored.
     */
    override fun clearBindings() {
        viewModel.totalNetworkCalls.clear()
        viewModel.successNetworkCalls.clear()
        itemsContainer?.visibility = View.INVISIBLE
        shimmerSkeleton?.visibility = View.VISIBLE
        releasePlayers()
        saveScrollStates()
    }

    fun onScreenClosed() {
    }

    fun removeCmsFragments() {
        // Reading childFragmentManager on a fragment that is not attached throws, hence the
        // isAdded check. Each CMS child is removed with commitNow, so it is gone before
        // showSections adds new ones.
        if (this.isAdded) {
            childFragmentManager.fragments
                .filterIsInstance<TWUCMSFragment>()
                .forEach { fr ->
                    if (fr.isAdded) {
                        childFragmentManager.beginTransaction().also { transaction ->
                            transaction.detach(fr)
                            transaction.remove(fr)
                            transaction.commitNow()
                        }
                    }
                }
        }
    }

    /**
     * Every player is released before the map is cleared, so no entry outlives a clear.
     */
    fun releasePlayers() {
        videoPlayers.forEach { entry ->
            entry.value.forEach { model -> model.value.release() }
        }
        videoPlayers.clear()
    }

    fun saveScrollStates() {
        // Video holders are skipped. A holder whose saveState returns null keeps its earlier
        // entry.
        scrollPosition = parentScroll?.scrollY
        viewHolders.forEach { entry ->
            if (entry.value !is HomeVideoViewHolder) {
                val newHolderViewHolder = entry.value
                newHolderViewHolder.saveState()?.let { lastPositions ->
                    scrollStates[entry.key] = mutableMapOf(lastPositions)
                }
            }
        }
    }

    override fun notifyNavigationCompleted() {
        super.notifyNavigationCompleted()
        // Whenever navigation completes, a logged user's data is requested again and the session
        // is told that the user was updated.
        sessionDataSource.getUser()?.let { user ->
            viewModel.requestDataAndSendUserLogged(user)
            sessionDataSource.markUserUpdated()
        }
        (activity as? AppCompatActivity)?.run {
            // The flag lives in the view model, so this path shows the banner at most once per
            // view model, even across rebuilt views. It is set only when OneTrust asks for the
            // banner, and nothing is shown for a finishing activity.
            if (!viewModel.privacyDialogShown && !isFinishing) {
                if (OneTrustHolder.shouldShowBanner()) {
                    OneTrustHolder.showBanner(this, childFragmentManager)
                    viewModel.privacyDialogShown = true
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		// The views are cached in fields that the rest of the fragment reads. The container found
		// here is what containerView returns.
		val view = inflater.inflate(R.layout.fragment_new_home, container, false)
		if (view != null) {
			shimmerSkeleton = view.findViewById(R.id.new_home__include__shimmer_skeleton)
			parentScroll = view.findViewById(R.id.new_home__container__parent_scroll)
			this.container = view.findViewById(R.id.new_home__container__main)
			itemsContainer = view.findViewById(R.id.new_home__container__items)
			notificationsImage = view.findViewById(R.id.new_home_toolbar_view__img__notifications)
			userImage = view.findViewById(R.id.new_home_toolbar_view__img__user)
			logoImage = view.findViewById(R.id.new_home_toolbar_view__img__logo)
			ticketValidatorImage = view.findViewById(R.id.new_home_toolbar_view__img__ticket_validator)
			searchImage = view.findViewById(R.id.new_home_toolbar_view__img__search)
		}
		super.onCreateView(inflater, container, savedInstanceState)
		return view
	}

	override fun onDestroyView() {
        // Scroll states are saved before the CMS children and their players go.
        saveScrollStates()
        childFragmentManager.fragments.filterIsInstance<TWUCMSFragment>().forEach { fr ->
            // The transaction is committed right away
            childFragmentManager.beginTransaction().also { transaction ->
                transaction.remove(fr)
                // The CMS players go with their fragments.
                transaction.runOnCommit { releasePlayers() }
                // State loss is allowed because onDestroyView can run after the state has been
                // saved. runOnCommit releases all players, so with several CMS fragments the first
                // commit empties the map and later commits find it empty.
                transaction.commitNowAllowingStateLoss()
            }
        }
        // The listener is removed before super so that a discarded view tree stops writing
        // scrollPosition.
        parentScroll?.viewTreeObserver?.removeOnScrollChangedListener(scrollListener)
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
		// Pairs with the registration in onResume; the receiver is registered only while the
		// screen is resumed.
		activity?.unregisterReceiver(refreshReceiver)
    }

    override fun onResume() {
        super.onResume()
        AnalyticsHelper.onHomeShowed()
		// RECEIVER_EXPORTED exists only from API 33 (TIRAMISU), so older versions register with
		// the two-argument call.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			activity?.registerReceiver(refreshReceiver, IntentFilter("RECEIVER_INTENT"), Context.RECEIVER_EXPORTED)
		} else {
			activity?.registerReceiver(refreshReceiver, IntentFilter("RECEIVER_INTENT"))
		}
		// The privacy check runs on every resume, not only on the first.
		myStuff()
    }

	// Asks the host to show the privacy update when the stored privacy version is outdated
	private fun myStuff() {
		val currentPrivacyVersionId: String = SessionHolder.session.getCurrentPrivacyVersionId()
		val userVersion: Int = SessionHolder.session.getUserPrivacyVersion()
		val appVersion: Int = SessionHolder.session.getAppPrivacyVersion()
		val privacyVersionId: String = SessionHolder.session.getPrivacyVersionId()
		// The check must be enabled (null counts as off), the app version must be at least the
		// user's, and the stored id must be empty or differ from the current one. For example, app
		// 3, user 2 and an empty id shows the banner; app 1 with user 2 never does.
		if (SessionHolder.session.isPrivacyCheckEnabled() == true && appVersion >= userVersion &&
			(privacyVersionId.isEmpty() || currentPrivacyVersionId != privacyVersionId)) {
			(activity as? AppCompatActivity)?.let { OneTrustHolder.showBanner(it, childFragmentManager) }
		}
	}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        parentScroll?.viewTreeObserver?.addOnScrollChangedListener(scrollListener)
        // Uses the whole display's metrics. On a 1080-pixel-wide display the skeleton becomes 1080
        // × 1.81 = 1954.8, truncated to 1954 pixels.
        val screenWidth = Resources.getSystem().displayMetrics.widthPixels
        shimmerSkeleton?.layoutParams?.height = (screenWidth * 1.81F).toInt()
        val imageUrl = sessionDataSource.getAvatar().imageUrl
        // A placeholder is shown when there is no avatar URL or on large devices; otherwise the
        // avatar is cropped to a circle with a crossfade.
        if (imageUrl.isEmpty() || resources.getBoolean(R.bool.isLargeDevice)) {
            userImage?.setImageResource(R.drawable.ic_user_without_image)
        } else {
            val options = ImageLoadOptions(transformation = ImageTransform.Shape.Circle(), crossfade = true)
            userImage?.loadImage(imageUrl, options)
        }
        userImage?.setOnClickListener(NavHostActivity.UserImageClickListener(0, requireActivity() as NavHostActivity))
        notificationsImage?.setOnClickListener(NavHostActivity.ShowNotificationsClickListener(0, requireActivity() as NavHostActivity))
        searchImage?.setOnClickListener { findNavController().navigateSafe(TrainingClassesFragmentDirections.actionGlobalSearch()) }
        // The ticket validator (the community events' QR check-in) has no screen in this version.
        ticketValidatorImage?.visibility = View.GONE
        logoImage?.setOnLongClickListener(logoLongClickListener)
        // Guests get an empty email, which skips the check below.
        val email = sessionDataSource.getUser()?.email ?: ""
        if (isUserLoggedIn() && email.isNotEmpty() && sessionDataSource.getLastLoggedEmail() != email) {
            // A new user: the watch is told who is logged in now.
            viewModel.requestDataAndSendUserLogged(sessionDataSource.getUser()!!)
            sessionDataSource.setLastLoggedEmail(email)
        }
        val firstLaunch = sessionDataSource.isFirstLaunch()
        val linkHandled = sessionDataSource.isFirstInstallLinkHandled()
        // Runs only on a first launch whose install link has not been handled yet.
        if (firstLaunch && !linkHandled) {
            handleFirstInstallDynamicLink()
        }
        // Clears any sections and CMS children left over before the observer can build new ones.
        itemsContainer?.removeAllViews()
        removeCmsFragments()
        with(viewModel) {
            // Bound to viewLifecycleOwner, so observation ends with this view. The event's content
            // is consumed once, which is why a rebuilt view peeks at the loaded value instead.
            homeData.observe(viewLifecycleOwner, trainingClassObserver)
            // A guest's home is asked for here (a user's comes with requestDataAndSendUserLogged);
            // a rebuilt view shows the home already loaded.
            if (loaded) homeData.value?.peekContent()?.data?.let { showSections(it) }
            else if (sessionDataSource.getUser() == null) requestHomeData()
        }
    }

    private fun handleFirstInstallDynamicLink() {
        // The link is handled in this order: web links go to the browser, then native destinations
        // are tried, and anything left goes to the host's deep-link handling.
        activity?.let { currentActivity ->
            val dynamicLinkTask = FirebaseDynamicLinks.getInstance().getDynamicLink(currentActivity.intent)
            // Tied to the activity, so the listener is dropped when the activity stops. The
            // handled flag is set even when no link is pending.
            dynamicLinkTask.addOnSuccessListener(currentActivity) { pendingData ->
                if (pendingData != null) {
                    val link = pendingData.link.toString()
                    if (!openExternalLink(link) && !openNativeLink(link)) {
                        navigationProvider?.openDeepLink(link)
                    }
                }
                sessionDataSource.setFirstInstallLinkHandled()
                // The intent's data and extras are emptied so that a later read of the activity
                // intent finds no link.
                activity?.intent?.data = null
                activity?.intent?.replaceExtras(Bundle())
            }
            // On failure the trace is only printed, and the handled flag stays unset.
            dynamicLinkTask.addOnFailureListener { it.printStackTrace() }
        }
    }

    override fun loadUrl(
        slug: String,
    ) {
        // Each slug counts once, thanks to the contains check. For example, with three CMS URLs
        // expected, the feed shows on the third distinct slug, at the saved offset or at the top
        // if none was saved.
        val successNetworkCalls = viewModel.successNetworkCalls
        if (!successNetworkCalls.contains(slug)) {
            successNetworkCalls.add(slug)
        }
        val totalNetworkCalls = viewModel.totalNetworkCalls
        if (successNetworkCalls.size == totalNetworkCalls.size) {
            itemsContainer?.visibility = View.VISIBLE
            shimmerSkeleton?.visibility = View.GONE
            parentScroll?.scrollTo(0, (scrollPosition ?: 0))
        }
    }

    /**
     * A CMS page's widgets are in: the feed's height changes, so it is laid out again (after which
     * the CMS fragment hands over its URL, see loadUrl).
     */
    override fun onWidgetsReady() {
        // Only a new layout pass is requested here; the reveal waits for loadUrl.
        itemsContainer?.requestLayout()
    }

    override fun showErrorText(message: String) {
    }

    override fun attachPlayer(player: ExoPlayer, id: Int, position: Int) {
        // Players nest by section index, then by id. attachPlayer(p, 7, 2) followed by
        // attachPlayer(q, 9, 2) gives {2: {7: p, 9: q}}, and a repeated id replaces the earlier
        // entry.
        val playerModels = videoPlayers[position]?.apply {
            this[id] = player
        } ?: mutableMapOf(id to player)
        videoPlayers[position] = playerModels
    }

    override fun onDialogResult(url: String?) {
        // A null URL does nothing. Otherwise the banner screen gets the URL and a fixed file path
        // inside the cache's onetrust folder.
        url?.let {
            val cacheDir = context?.cacheDir.toString() + "/onetrust"
            val path = """$cacheDir/one_trust_banner_link.pdf"""
            findNavController().navigateSafe(BannerDirections(url, path))
        }
    }

	/**
	 * Shared by showSections and the sections themselves. Collections come from the session by
	 * category id, and the fragment manager handed out is the child one.
	 */
	val categoryCallbacks: OnCategoryCallback = object : OnCategoryCallback {
		override fun getFragmentManager(): FragmentManager = childFragmentManager
		override fun getCollectionsByCategoryId(collectionId: String): List<CollectionBo> =
			sessionDataSource.getCollections(collectionId)
		override fun verExclusiveProducts(productCategory: String) {
			AnalyticsHelper.onSelectExclusiveProducts()
			findNavController().navigateSafe(ProductsDirections(productCategory))
		}

		override fun verProducts(position: Int, productCategory: String) {
			// A holder at this index that is not a products holder yields null for both the holder
			// and the adapter, which ProductsObserver tolerates. Products are requested with 0 as
			// the first argument after the context, and nothing is requested without a context.
			val viewHolder = viewHolders[position] as? ProductsViewHolder
			val adapter = viewHolder?.productsAdapter
			context?.let { viewModel.requestProductList(it, 0, productCategory).observe(viewLifecycleOwner, ProductsObserver(adapter, viewHolder)) }
		}
	}

    /**
     * The adapter already held by the section at this index is returned when there is one, so
     * rebuilding the home keeps existing adapters. Otherwise a new adapter is made. No collection
     * callbacks are ever supplied.
     */
    val holderFactory = object : HolderFactory {
        override fun getProductsAdapter(sectionId: Int): NewHomeAdapter =
            ((viewHolders[sectionId] as? ProductsViewHolder)?.productsAdapter) ?: NewHomeAdapter(mediaProvider, )
        override fun getCollectionsAdapter(sectionId: Int, cmsSlug: String?): CollectionsAdapter =
            ((viewHolders[sectionId] as? CollectionsViewHolder)?.collectionsAdapter) ?: CollectionsAdapter(
                mediaManager = playerMediaManager,
                lifecycleOwner = this@NewHomeFragment,
                position = sectionId,
                listener = linkHandler,
                cmsSlug = cmsSlug,
            )
        override fun getCollectionsCallbacks(cmsSlug: String, sectionId: Int, showSharing: Boolean): CollectionsCallbacks? = null
    }

    val mediaProvider = object : MediaProvider {
        override fun getMediaManager(): MediaManager = mediaManager
        override fun onSharePressed(vo: ProductVo) {
            // Sharing needs both a language and a store; without either nothing happens. For
            // product id 42, the link holds the language code, the segment c0p42.html, the
            // campaign exclusive_products and the term 42.
            val lang = sessionDataSource.getLanguage()
            val store = sessionDataSource.getStore()
            if (lang != null && store != null) {
                val id = vo.id
                val productLink = "https://www.shop.example/%s/c0p%s?utm_source=twu&utm_medium=productlink&utm_campaign=%s&utm_term=%s".format(
                    lang.code, "$id.html", "exclusive_products", id,
                )
                analyticViewModel.onShareProduct(id.toString(), productLink)
                share(productLink)
            }
        }
    }

    val linkHandler = object : CollectionsCallbacks.Listener {
        // Uses the same resolution order as the install link: the browser, then native
        // destinations, then the host's deep link. The click is logged to analytics in every case.
        override fun goToCategoryDetail(link: String, cmsSlug: String, cmsAct: String) {
            if (!openExternalLink(link) && !openNativeLink(link)) {
				navigationProvider?.openDeepLink(link)
            }
            AnalyticsHelper.onCmsLinkClicked(cmsAct, cmsSlug)
        }
    }

    /** A link the app handles itself: the game or the start of a run. */
    private fun openNativeLink(link: String): Boolean = handleGameLaunchDestination(link) || handleRunningStartDestination(link)

    /** A web link: the browser opens it. */
    private fun openExternalLink(link: String): Boolean {
        // The prefix also matches https. Any other scheme returns false so that the caller tries
        // native handling.
        if (!link.startsWith("http")) return false
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        return true
    }

    /**
     * Compared with true, so a null answer counts as logged out.
     */
    private fun isUserLoggedIn(): Boolean = sessionDataSource.isUserLogged() == true

    /** The new home's modules: shown on success, the error view on failure. */
    inner class TrainingClassObserver : Observer<Event<Resource<TrainingClassBo?>>> {
        override fun onChanged(value: Event<Resource<TrainingClassBo?>>) {
            // An event that was already handled returns at once. Loading leaves the shimmer in
            // place.
            when (val result = value.getContentIfNotHandled() ?: return) {
                is Resource.Success -> {
                    // Setting loaded lets a rebuilt view show the stored home through the peek in
                    // onViewCreated.
                    viewModel.loaded = true
                    showSections(result.data)
                }
                is Resource.Error -> {
                    // On error the skeleton is hidden, and the feed stays as clearBindings or the
                    // layout left it.
                    shimmerSkeleton?.visibility = View.GONE
                    showErrorContainer(result.error.toString())
                }
                is Resource.Loading -> Unit
            }
        }
    }

    /**
     * One section per visible module the new home shows: CMS pages, CMS collections and shop
     * products. The sections show once every CMS page has loaded (loadUrl).
     */
    fun showSections(home: TrainingClassBo?) {
        // Without an items container nothing is built.
        val items = itemsContainer ?: return
        items.removeAllViews()
        removeCmsFragments()
        // The counters are emptied before createSection adds each CMS URL, so loadUrl compares
        // against this build only.
        viewModel.totalNetworkCalls.clear()
        viewModel.successNetworkCalls.clear()
        val inflater = LayoutInflater.from(items.context)
        // The index counts every visible module, including those createSection skips, so keys can
        // have gaps. For example, modules CMS, unsupported, products give keys 0 and 2.
        home?.modules?.filter { it.visible }?.forEachIndexed { position, module ->
            val holder = createSection(inflater, items, position, module) ?: return@forEachIndexed
            items.addView(holder.itemView)
            holder.bind(module, home.title)
            viewHolders[position] = holder
            // The collection names its shop category; without one, the store's product category.
            if (holder is ProductsViewHolder) {
                (categoryCallbacks.getCollectionsByCategoryId(module.contentCommercialCollection.id).firstOrNull()?.props?.elementId
                    ?: sessionDataSource.getCategoryId()?.toString())?.let { category ->
                    holder.category = category
                    // Without a category from the collection or the session, no products are
                    // requested.
                    categoryCallbacks.verProducts(position, category)
                }
            }
        }
        // With no CMS URLs to wait for, the feed is revealed at once.
        if (viewModel.totalNetworkCalls.isEmpty()) {
            itemsContainer?.visibility = View.VISIBLE
            shimmerSkeleton?.visibility = View.GONE
        }
    }

    /**
     * Maps the module's mode to a holder; any other mode yields null and the section is skipped.
     */
    private fun createSection(inflater: LayoutInflater, items: ViewGroup, position: Int, module: TrainingClassModuleBo): HomeViewHolder? =
        when (module.visualizationMode) {
            is VisualizationMode.CMS -> sessionDataSource.getLanguage()?.let { language ->
                val links = object : CmsAdapter.PagesActionEventSelected {
                    override fun onCmsLinkClicked(link: String, cmsSlug: String, cmsAct: String) = linkHandler.goToCategoryDetail(link, cmsSlug, cmsAct)
                }
                // A CMS section needs a language; without one the let yields null and the section
                // is skipped.
                val adapter = CmsAdapter(links, playerMediaManager, this, position, module.contentSlug.slug, isUserLoggedIn())
                CmsViewHolder(inflater.inflate(R.layout.row__home_cms, items, false), adapter).also { holder ->
                    val url = sessionDataSource.getCmsUrl(adapter.slug, language)
                    // The URL is counted before show starts loading, so loadUrl cannot find the
                    // counts equal too early.
                    viewModel.totalNetworkCalls.add(url)
                    holder.show(childFragmentManager, url)
                }
            }
            is VisualizationMode.CmsCollection -> CollectionsViewHolder(
                inflater.inflate(R.layout.row__home_products, items, false),
                holderFactory.getCollectionsAdapter(position, module.contentSlug.slug),
                categoryCallbacks::getCollectionsByCategoryId,
            )
            is VisualizationMode.CommercialCollection ->
                ProductsViewHolder(inflater.inflate(R.layout.row__home_products, items, false), holderFactory.getProductsAdapter(position)).also {
                    // See-all opens the exclusive products screen for the section's category.
                    it.onSeeAll = categoryCallbacks::verExclusiveProducts
                }
            else -> null
        }

    /**
     * Fills one products section from a product list result, also observed by verProducts.
     */
    class ProductsObserver(
        val adapter: NewHomeAdapter?,
        val viewHolder: ProductsViewHolder?,
    ) : Observer<Resource<List<ProductVo>>> {
        override fun onChanged(value: Resource<List<ProductVo>>) {
            viewHolder?.run {
                // The section is visible only for a successful, non-empty list; errors, loading
                // and empty results hide it.
                view?.visibility = if (value is Resource.Success && !(value.data.isNullOrEmpty())) View.VISIBLE else View.GONE
            }
            if (value is Resource.Success) {
                val list = value.data
                if (!list.isNullOrEmpty()) {
                    // At most ten products are shown from the start index. For 25 products, items
                    // 0 to 9 are shown; for 4, all 4 are shown. An empty list submits nothing.
                    adapter?.submitList(list.subList(INITIAL_VALUE, minOf(10, list.size)))
                }
            }
        }
    }

    companion object {
        /**
         * Start index of the slice that ProductsObserver shows.
         */
        const val INITIAL_VALUE: Int = 0
    }
}
