/*
 * Hosts the navigation graph and the chrome around it: a bottom bar, a start-side drawer menu, an
 * end drawer that holds the filter screen, and a toolbar with user, store, search, logo and
 * notification controls. Toolbar clicks post events into NavHostViewModel, and the small observer
 * classes at the end turn those events back into navigation or visibility changes, so most
 * reactions run activity → view model → observer → nav controller. Links from the launch intent,
 * new intents, dynamic links and pushes pass through handleDynamicLink and handleDeepLink, which
 * open them at once through processDeepLink or keep them in SessionDataSource for
 * closeLoginFeature. Connectivity, shared-preference and Wear listeners are added in onStart or
 * onResume and removed in the matching onStop or onPause.
 */
package es.braratra.android.project

import es.braratra.android.project.sportclasses.ui.fragment.TrainingClassesFragmentDirections
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Vibrator
import android.os.VibratorManager
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.ActivityNavigator
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.setupWithNavController
import androidx.navigation.findNavController
import androidx.lifecycle.Observer
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import android.content.pm.PackageManager
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.material.navigation.NavigationBarView
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import logging.Logger
import com.adjust.sdk.Adjust
import session.SessionHolder
import com.google.android.gms.wearable.DataClient
import com.google.android.gms.wearable.DataEvent
import com.google.android.gms.wearable.DataEventBuffer
import com.google.android.gms.wearable.DataMapItem
import com.google.android.gms.wearable.Wearable
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import com.inditex.oyshotwu.R
import dagger.android.AndroidInjection
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import factory.ViewModelFactory
import directions.MyActivityDirections
import directions.SportTrainingDirections
import download.DownloadFinishedDialog
import download.DownloadListener
import es.braratra.android.project.analytics.AnalyticsHelper
import es.braratra.android.project.analytics.ao.EventAo
import es.braratra.android.project.common.extension.navigateSafe
import es.braratra.android.project.common.localizable.LocalizableManager
import es.braratra.android.project.common.manager.OraclePushManager
import es.braratra.android.project.common.manager.OraclePushRegistrationListener
import es.braratra.android.project.common.network.ConnectivityManagerProvider
import es.braratra.android.project.common.network.ConnectivityManagerProviderImpl
import es.braratra.android.project.common.ui.BackPressHandler
import es.braratra.android.project.common.ui.BaseLocationFragment
import es.braratra.android.project.common.ui.NavHostActivityInterface
import es.braratra.android.project.common.ui.dialogs.ChallengeJoinedDialog
import es.braratra.android.project.common.ui.dialogs.GameBottomSheetDialog
import es.braratra.android.project.common.ui.dialogs.LocationDialogListener
import es.braratra.android.project.common.ui.dialogs.PromotionalBottomSheetDialog
import es.braratra.android.project.common.ui.dialogs.PromotionalDialogListener
import es.braratra.android.project.common.util.hasCustomImage
import es.braratra.android.project.common.util.lifecycle.Event
import es.braratra.android.project.common.util.oneShotVibration
import es.braratra.android.project.data.model.appconfig.BuildConfigBo
import es.braratra.android.project.data.model.login.UserBo
import es.braratra.android.project.data.model.running.RunningMusicBo
import es.braratra.android.project.data.model.video.TrainingVideoBo
import es.braratra.android.project.data.model.video.VideoSummaryListBo
import es.braratra.android.project.downloadservice.OyshoDownloadService
import es.braratra.android.project.noConnection.ui.fragment.NoConnectionFragment
import es.braratra.android.project.sportclasses.ui.fragment.FilterSportsFragment
import es.braratra.android.project.videoviewer.ui.cast.VideoViewerActivity
import es.braratra.android.project.viewmodel.AnalyticsViewModel
import es.braratra.android.project.viewmodel.NavHostViewModel
import host.NavHostCallbacks
import navigation.NavHostDestination
import navigation.NavHostEvent
import player.PlayableContent
import session.SessionDataSource
import java.util.Locale
import javax.inject.Inject

/**
 * Host activity of the application.
 * It has the main navigation of the application.
 */
class NavHostActivity : AppCompatActivity(), HasAndroidInjector, NavHostActivityInterface,
	DataClient.OnDataChangedListener, LocationDialogListener, PromotionalDialogListener,
	DownloadListener, NavHostCallbacks {

	@Inject
	lateinit var viewModelFactory: ViewModelFactory<NavHostViewModel>

	/**
	 * Holds the user, store, language, feature flags, scroll positions and the pending deep link
	 * that most methods here read or write.
	 */
	@Inject
	lateinit var sessionDataSource: SessionDataSource

	/**
	 * Returned by androidInjector(), so fragments hosted by this activity are injected through
	 * HasAndroidInjector.
	 */
	@Inject
	lateinit var androidInjector: DispatchingAndroidInjector<Any>

	/**
	 * Its pushManager may be null, so every use goes through ?. and the push library calls are
	 * wrapped in try/catch.
	 */
	@Inject
	lateinit var oraclePushManager: OraclePushManager

	/**
	 * Supplies the version name, model and OS release that go into the user agent built in
	 * onCreate.
	 */
	@Inject
	lateinit var buildConfig: BuildConfigBo

	/**
	 * Assigned in onCreate after the views are bound; the network listener, observers and click
	 * listeners all read it, and none of them is registered before that assignment.
	 */
	lateinit var navHostViewModel: NavHostViewModel

	/**
	 * Last known connectivity, seeded in onCreate from isNetworkAvailable; networkStateListener
	 * compares each callback against it, so it acts only on a change.
	 */
	private var isOnline: Boolean = false

	/**
	 * Activity-scoped and created on first use with the default factory, unlike navHostViewModel,
	 * which needs the injected factory.
	 */
	private val analyticsViewModel: AnalyticsViewModel by lazy {
		ViewModelProvider(this@NavHostActivity).get(AnalyticsViewModel::class.java)
	}

	// region binding views
	private var mainContainer: ConstraintLayout? = null

	/**
	 * Views are nullable because findViewById returns null when the id is missing from the
	 * inflated layout; every use goes through ?.
	 */
	private var bottomNavigationView: BottomNavigationView? = null
	private var toolbarView: MaterialToolbar? = null
	private var drawerLayout: DrawerLayout? = null

	private var navigationView: NavigationView? = null

	private var notificationsContainer: FrameLayout? = null

	private var userImageView: ImageView? = null

	private var storeImageView: ImageView? = null // Store world flag

	private var logoImageView: ImageView? = null

	private var searchImageView: ImageView? = null

	private var titleLabelView: TextView? = null

	private var countryTitleLabelView: TextView? = null

	/**
	 * NotificationCounterObserver writes the unread count here and hides the label when the count
	 * is not positive.
	 */
	private var notificationsNumberLabelView: TextView? = null

	// endregion

	private val localizableManager = LocalizableManager(this)

	/**
	 * Lazy because property initializers run before attachBaseContext, when the activity has no
	 * base context to open preferences from. The field keeps preferenceChangeListener reachable,
	 * which matters because SharedPreferences holds registered listeners weakly.
	 */
	private val sharedPreferences: SharedPreferences by lazy {
		getSharedPreferences("SHARED_PREFERENCES_KEY", Context.MODE_PRIVATE)
	}

	/**
	 * Marks the user button as selected while a user is present.
	 */
	private val onUserImageChangedObserver = UserImageObserver(this)

	/**
	 * Registered in a field initializer because registerForActivityResult must be called before
	 * the activity is started. It is launched by onCarryOnClicked and checkPermissions through the
	 * view model's permission check.
	 */
	internal val locationPermissionLauncher: ActivityResultLauncher<Array<String>> =
		registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(), LocationPermissionCallback(this))

	/**
	 * A granted result re-runs showHideMenuOptions so the bottom bar and the stored menu ids
	 * reflect the new state.
	 */
	private val permissionLauncher: ActivityResultLauncher<String> =
		registerForActivityResult(ActivityResultContracts.RequestPermission(), PermissionResultCallback(this))

	/**
	 * Recreates the activity, so attachBaseContext applies the new store and language.
	 */
	private val onStoreAndLanguageChangedObserver = StoreAndLanguageObserver(0, this)

	private val onStoreImageChangedObserver = StoreImageObserver(0, this)

	private val onNotificationCounterChangedObserver = NotificationCounterObserver(this)

	/**
	 * Turns NavHostDestination values from the view model into navigation.
	 */
	private val onNavDestinationChangedObserver = DestinationObserver(0, this)

	private val onShowNotificationsObserver = ShowNotificationsObserver(0, this)

	private val onButtonHeaderObserver = ButtonHeaderObserver(0, this)

	private val onStoreOpenListener = StoreOpenObserver(0, this)

	private val onUserOpenListener = UserOpenObserver(0, this)

	private val onPlayVideoObserver = PlayVideoObserver(0, this)

	/**
	 * Registered in onResume and removed in onPause, so preference changes made while the activity
	 * is paused are caught up only at the next change after resuming.
	 */
	private val preferenceChangeListener = PreferenceChangeListener(this)

	/**
	 * Built on first use, which is the isOnline read in onCreate, from the application context's
	 * ConnectivityManager.
	 */
	private val connectivityManagerProvider: ConnectivityManagerProvider by lazy {
		val manager = (this as Context).applicationContext
			.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
		ConnectivityManagerProviderImpl(manager)
	}

	/**
	 * Added to the nav controller in onCreate; it runs on every destination change.
	 */
	private val notificationCountListener = NotificationCountListener(this)

	/**
	 * Shared by the logo and the notifications container for their long presses.
	 */
	private val onLongClickListener = LongClickListener(this)

	/**
	 * Navigates to the notifications graph each time notificationOpenEvent emits.
	 */
	private val onNotificationOpenListener =
		NotificationOpenObserver(1, this)

	private val onUserImageClickListener = UserImageClickListener(0, this)

	private val onStoreImageClickListener = StoreImageClickListener(1, this)

	private val onShowNotificationsClickListener = ShowNotificationsClickListener(1, this)

	private val onLogoClickListener = LogoClickListener(0, this)

	private val onOpenSearchClickListener = SearchClickListener(0, this)

	/**
	 * Handles taps on the side drawer's items.
	 */
	private val navHostListener = NavHostListener(0, this)

	/**
	 * Handles a tap on the bottom bar's item that is already selected.
	 */
	private val secondaryListener = SecondaryListener(1, this)

	/**
	 * Each answer from the system permission dialog is counted by NotificationPermissionCallback;
	 * requestNotificationPermission reads that count.
	 */
	private val notificationPermissionLauncher: ActivityResultLauncher<String> =
		registerForActivityResult(ActivityResultContracts.RequestPermission(), NotificationPermissionCallback(this))

	/**
	 * Opens the app details settings screen; on return SettingsResultCallback asks for
	 * notifications again.
	 */
	private val settingsLauncher: ActivityResultLauncher<Intent> =
		registerForActivityResult(ActivityResultContracts.StartActivityForResult(), SettingsResultCallback(this))

	/**
	 * Reacts to connectivity transitions for signed-in users. For example, online to offline with
	 * a user opens the no-connection graph; offline to online re-runs refresh and pops the
	 * no-connection screen off the top of the back stack. Without a user only isOnline is updated.
	 */
	private val networkStateListener =
		object : ConnectivityManagerProvider.NetworkStateListener {
			override fun onNetworkStateChanged(
				networkInfo: ConnectivityManagerProvider.NetworkInfo
			) {
				// Counts as available only when the info is the NetworkAvailable case and also
				// reports internet access; any other case counts as offline.
				val isAvailable: Boolean =
					networkInfo is ConnectivityManagerProvider.NetworkInfo.NetworkAvailable
							&& networkInfo.hasInternet

				// Repeated callbacks with the same availability fall through here, so the
				// no-connection screen is not pushed twice.
				if (isOnline != isAvailable) {
					if (sessionDataSource.getUser() != null) {
						if (isOnline && !isAvailable) {
							getNavController()?.navigateSafe(R.id.nav_graph__no_connection_feature)
						} else {
							// Refresh runs before the pop, so the screen under the no-connection
							// screen receives fresh data.
							navHostViewModel.refresh(this@NavHostActivity)
							getNavController()?.popBackStack()
						}
					}

					// Updated even without a user, so the next transition is measured from the
					// real current state.
					isOnline = isAvailable
				}
			}
		}

	/**
	 * Registered on the local broadcast manager in onCreate and unregistered in onDestroy; it
	 * shows the download result dialog, treating a missing success extra as false.
	 */
	private val broadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
		override fun onReceive(context: Context, intent: Intent) {
			if (intent.action == "DOWNLOAD_RECEIVER_KEY") {
				// Uses the root view's context, so nothing is shown if the main container is not
				// bound.
				mainContainer?.rootView?.context?.let { viewContext ->
					DownloadFinishedDialog(
						viewContext,
						intent.getBooleanExtra("DOWNLOAD_FINISHED_SUCCESSFUL_KEY", false)
					).show()
				}
			}
		}
	}

	//region overridden functions
	override fun onCreate(savedInstanceState: Bundle?) {
		// Injection comes before super.onCreate, so fragments restored during super.onCreate can
		// already be injected through androidInjector.
		AndroidInjection.inject(this)

		// The theme is set before super.onCreate and setContentView, so the inflated views take
		// its attributes.
		setTheme(R.style.AppTheme)

		// The download receiver is registered for the activity's whole created lifetime; onDestroy
		// removes it.
		LocalBroadcastManager.getInstance(applicationContext)
			.registerReceiver(broadcastReceiver, IntentFilter("DOWNLOAD_RECEIVER_KEY"))
		super.onCreate(savedInstanceState)

		// The user agent is built once, when none is stored. With versionName V, model M, release
		// R and default locale es-ES it reads "ExampleApp_eCom/V (M; Android; R; es-ES; APPCORE
		// 1)"; attachBaseContext may already have set that default locale from the store and
		// language.
		if (sessionDataSource.getUserAgent().isEmpty()) {
			sessionDataSource.setUserAgent(
				String.format(
					"ExampleApp_eCom/%s (%s; Android; %s; %s; APPCORE 1)",
					buildConfig.versionName,
					buildConfig.model,
					buildConfig.versionRelease,
					Locale.getDefault().language + "-" + Locale.getDefault().country
				)
			)
		}

		// The nav host sets its graph here and would open the launch link itself; the link is kept
		// from it so that handleDeepLink decides (a guest's link waits for the sign-in).
		val launchLink = intent.data.also { intent.data = null }
		setContentView(R.layout.activity__nav_host)
		// Restored after inflation so handleDynamicLink, called later in onCreate, still finds the
		// launch link in intent.data.
		intent.data = launchLink

		// region view binding
		mainContainer = findViewById(R.id.nav_host__container__main_view)
		// These ids belong to the activity layout; the toolbar children are looked up inside the
		// toolbar below.
		bottomNavigationView = findViewById(R.id.nav_host__navigation__bottom_view)
		toolbarView = findViewById(R.id.nav_host__view__toolbar)
		drawerLayout = findViewById(R.id.nav_host__container__side_navigation_layout)
		navigationView = findViewById(R.id.nav_host__navigation__side_navigation_view)
		// endregion

		// region on toolbar binding
		toolbarView?.let { toolbar ->
			notificationsContainer = toolbar.findViewById(R.id.toolbar_view__container__notifications)
			userImageView = toolbar.findViewById(R.id.toolbar_view__img__user)
			storeImageView = toolbar.findViewById(R.id.toolbar_view__img__store)
			logoImageView = toolbar.findViewById(R.id.toolbar_view__img__logo)
			searchImageView = toolbar.findViewById(R.id.toolbar_view__img__search)
			titleLabelView = toolbar.findViewById(R.id.toolbar_view__label__title)
			countryTitleLabelView = toolbar.findViewById(R.id.toolbar_view__label__country_code)
			notificationsNumberLabelView = toolbar.findViewById(R.id.toolbar_view__label__counter)
		}
		// endregion on toolbar binding

		isOnline = connectivityManagerProvider.isNetworkAvailable()

		// Created after the views are bound and before any observer below subscribes to it.
		navHostViewModel =
			ViewModelProvider(this, viewModelFactory).get(NavHostViewModel::class.java)

		// The notifications container has both a click and a long press; the logo also shares the
		// long-press listener.
		notificationsContainer?.setOnLongClickListener(onLongClickListener)
		userImageView?.setOnClickListener(onUserImageClickListener)
		storeImageView?.setOnClickListener(onStoreImageClickListener)
		notificationsContainer?.setOnClickListener(onShowNotificationsClickListener)
		logoImageView?.setOnClickListener(onLogoClickListener)
		logoImageView?.setOnLongClickListener(onLongClickListener)
		searchImageView?.setOnClickListener(onOpenSearchClickListener)
		// The title is turned off on the action bar because titles are shown in titleLabelView
		// through setToolbarTitle.
		setSupportActionBar(toolbarView)
		supportActionBar?.setDisplayShowTitleEnabled(false)

		// The nav host is looked up by id; if the result is not a NavHostFragment, the bottom bar
		// wiring below is skipped.
		val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)

		// Computed now and acted on at the end of onCreate. For example, offline with a signed-in
		// user and no no-connection screen restored gives true; the screen opens after the
		// start-up requests are made.
		val showNoConnection =
			!isOnline && sessionDataSource.getUser() != null && !isNoConnectionShowing()

		if (navHostFragment is NavHostFragment) {
			val navController = navHostFragment.navController

			// setupWithNavController also keeps the selected item in step with destinations; the
			// listener set below replaces its item-selected handling, so taps go through
			// BottomItemSelectedListener.
			bottomNavigationView?.setupWithNavController(navController)

			for ((resourceId, stringId) in mapOf(
				R.id.go_to_new_home to R.string.home,
				R.id.go_to_gym_train to R.string.gym_train,
				R.id.go_to_community to R.string.ot_community,
				R.id.go_to_sport_classes to R.string.training,
				R.id.go_to_my_activity to R.string.my_activity
			)) {
				// Ids missing from the bottom menu make findItem return null and are skipped.
				bottomNavigationView?.menu?.findItem(resourceId)?.title = localizableManager.getString(stringId)
			}
			// Runs after the titles are set; on phones it also stores the ids of the visible tabs.
			showHideMenuOptions()

			bottomNavigationView?.setOnItemSelectedListener(BottomItemSelectedListener(this))
			bottomNavigationView?.setOnItemReselectedListener(secondaryListener)
			// Hides the bars on full-screen destinations and refreshes the inbox counter on each
			// destination change.
			navController.addOnDestinationChangedListener(notificationCountListener)
		}

		// Ids that are not in the side menu make findItem return null and are skipped.
		for ((resourceId, stringId) in mapOf(
			R.id.go_to_home to R.string.home,
			R.id.go_to_gym_train to R.string.gym_train,
			R.id.go_to_community to R.string.ot_community,
			R.id.go_to_sport_classes to R.string.training,
			R.id.go_to_fitness to R.string.fitness,
			R.id.go_to_yoga to R.string.yoga,
			R.id.go_to_running to R.string.running,
			R.id.go_to_history to R.string.ot_history,
			R.id.go_to_my_videos to R.string.my_videos,
			R.id.go_to_my_activity to R.string.my_activity
		)) {
			// Titles come from LocalizableManager rather than the menu resources.
			navigationView?.menu?.findItem(resourceId)?.title = localizableManager.getString(stringId)
		}

		// Drawer taps go to onSideMenuItemClick through NavHostListener.
		navigationView?.setNavigationItemSelectedListener(navHostListener)

		// The end drawer is locked closed so a swipe cannot open it; navigateToSearch still opens
		// it from code, which a closed lock allows.
		drawerLayout?.setDrawerLockMode(
			DrawerLayout.LOCK_MODE_LOCKED_CLOSED,
			findViewById<View>(R.id.nav_host__container__end)
		)

		// The default logo; onDestinationChanged restores it when the destination changes and no
		// custom image is set.
		logoImageView?.setImageResource(R.drawable.ic_logo_black)

		//region live data subscriptions
		navHostViewModel.destinationEvent.asLiveData().observe(this, onNavDestinationChangedObserver)
		// Flow-backed events are turned into LiveData and observed with this activity as owner, so
		// the observers stop when it is destroyed.
		navHostViewModel.userImageEvent.asLiveData().observe(this, onUserImageChangedObserver)
		navHostViewModel.getStoreImageEvent().observe(this, onStoreImageChangedObserver)
		navHostViewModel.notificationCounterEvent.asLiveData().observe(this, onNotificationCounterChangedObserver)
		navHostViewModel.showNotificationsEvent.asLiveData().observe(this, onShowNotificationsObserver)
		navHostViewModel.notificationOpenEvent.asLiveData().observe(this, onNotificationOpenListener)
		// buttonHeader drives the visibility of both the user and the search buttons.
		navHostViewModel.buttonHeader.observe(this, onButtonHeaderObserver)

		//Language / Store change live data
		navHostViewModel.storeAndLanguageEvent.asLiveData().observe(this, onStoreAndLanguageChangedObserver)
		// These two carry Event wrappers, so each click navigates once even when LiveData
		// redelivers the last value.
		navHostViewModel.storeOpenEvent.observe(this, onStoreOpenListener)
		navHostViewModel.userOpenEvent.observe(this, onUserOpenListener)

		(navHostViewModel.playVideoEvent as LiveData<Boolean>).observe(this, onPlayVideoObserver)
		//endregion

		//Oracle push
		oraclePushManager.pushManager?.enableMessageCenter()
		// Message center setup comes before registerApp; both are skipped when pushManager is
		// null, and registerApp is called either way.
		oraclePushManager.pushManager?.enableMessageCenterTracking()
		oraclePushManager.registerApp()
		// The push intent is handled only when it is flagged as a push and carries the "ei" extra.
		// Push library failures go to manager.logFailure instead of crashing start-up.
		if (intent != null && intent.getBooleanExtra("IS_ORACLE_PUSH", false) && intent.hasExtra("ei")) {
			// The intent is captured once so both try blocks below read the same push intent.
			val pushIntent = intent
			oraclePushManager.pushManager?.let { manager ->
				try {
					// Stores the engagement data carried by the push intent with the push library.
					com.evdenor.manager.EvdeNorManager.getInstance(manager.context).storeEngagementFromIntent(pushIntent)
				} catch (e: Exception) {
					manager.logFailure(e)
				}
			}
			oraclePushManager.pushManager?.let { manager ->
				val listener = OraclePushRegistrationListener()
				try {
					// Reports the engagement with a registration listener; a thrown exception is
					// logged and start-up continues.
					com.evdenor.manager.EvdeNorManager.getInstance(manager.context).trackEngagement(1, null, listener)
				} catch (e: Exception) {
					manager.logFailure(e)
				}
			}
		}

		// When this resource flag is true for the current configuration, the activity is locked to
		// portrait.
		if (resources.getBoolean(R.bool.portraitOnly)) {
			requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
		}

		// Store, user and notification data need a chosen store and language; without them only
		// the app config and refresh run.
		if (sessionDataSource.getStore() != null && sessionDataSource.getLanguage() != null) {
			navHostViewModel.requestStoreData()
			navHostViewModel.requestUserData()
			navHostViewModel.requestNotifications()
		}
		navHostViewModel.requestAppConfig()
		navHostViewModel.refresh(this)
		// Reads the launch link restored into intent.data after setContentView.
		handleDynamicLink()
		sessionDataSource.onAppStarted()
		// If the no-connection screen was restored with the back stack but the device is now
		// online, it is popped instead of being shown.
		if (showNoConnection) {
			getNavController()?.navigateSafe(R.id.nav_graph__no_connection_feature)
		} else if (isNoConnectionShowing()) {
			getNavController()?.popBackStack()
		}
	}

	/**
	 * Pairs with the registration in onCreate.
	 */
	override fun onDestroy() {
		LocalBroadcastManager.getInstance(applicationContext).unregisterReceiver(broadcastReceiver)
		super.onDestroy()
	}

	/**
	 * With either drawer open, both drawers are closed and nothing else happens. Otherwise the
	 * main fragment, if it implements BackPressHandler, gets the press first; true from it
	 * consumes the press, false passes it to the default back handling.
	 */
	override fun onBackPressed() {
		val isStartDrawerOpen = drawerLayout?.isDrawerOpen(GravityCompat.START)
		if (isStartDrawerOpen != true) {
			val isEndDrawerOpen = drawerLayout?.isDrawerOpen(GravityCompat.END)
			if (isEndDrawerOpen != true) {
				val backPressHandler = getMainFragment() as? BackPressHandler
				if (backPressHandler != null && backPressHandler.handleBackPressed()) {
					return
				}
				super.onBackPressed()
				return
			}
		}
		drawerLayout?.closeDrawer(GravityCompat.START)
		drawerLayout?.closeDrawer(GravityCompat.END)
	}

	/**
	 * setIntent comes first, so handleDynamicLink reads the new intent rather than the launch one.
	 */
	override fun onNewIntent(intent: Intent) {
		super.onNewIntent(intent)
		setIntent(intent)
		handleDynamicLink()
	}

	/**
	 * Removes what onResume added; the view model itself is the Wear message listener.
	 */
	override fun onPause() {
		sharedPreferences.unregisterOnSharedPreferenceChangeListener(preferenceChangeListener)
		Wearable.getDataClient(this).removeListener(this)
		Wearable.getMessageClient(this).removeListener(navHostViewModel)
		super.onPause()
	}

	/**
	 * A pending download resumes only for a signed-in user, and the flag is cleared right after so
	 * it resumes once.
	 */
	override fun onResume() {
		sharedPreferences.registerOnSharedPreferenceChangeListener(preferenceChangeListener)
		Wearable.getDataClient(this).addListener(this)
		Wearable.getMessageClient(this).addListener(navHostViewModel)

		if (sessionDataSource.isDownloadPending() && sessionDataSource.getUser() != null) {
			OyshoDownloadService.resumeDownloads(this)
			sessionDataSource.setDownloadPending(false)
		}
		super.onResume()
	}

	/**
	 * Pairs with unregisterNetworkListener in onStop, so connectivity changes are only acted on
	 * while the activity is started.
	 */
	override fun onStart() {
		super.onStart()
		connectivityManagerProvider.registerNetworkListener(this, networkStateListener)
	}

	/**
	 * Connectivity changes made while stopped are not seen; isOnline keeps its old value until the
	 * listener is registered again in onStart.
	 */
	override fun onStop() {
		connectivityManagerProvider.unregisterNetworkListener(this)
		// On every stop the two push preference keys are removed. Failures go to manager.logFailure.
		oraclePushManager.pushManager?.let { manager ->
			try {
				// On every stop these two keys are removed from the push library's store; a thrown
				// exception is logged.
				val preferences = com.evdenor.manager.EvdeNorManager.getInstance(manager.context).store
				preferences.remove("evdenor_eid")
				preferences.remove("_ets_")
			} catch (e: Exception) {
				manager.logFailure(e)
			}
		}
		super.onStop()
	}

	/**
	 * Runs before onCreate, so the store and language come from SessionHolder.session instead of
	 * the injected sessionDataSource, which is not set yet. For example, language code es and
	 * store country ES give Locale("es", "ES"), which also becomes the JVM default and sets the
	 * layout direction. Without both values, or with a null base, the context passes through
	 * unchanged.
	 */
	override fun attachBaseContext(newBase: Context?) {
		newBase?.let {
			val store = SessionHolder.session.getStore()
			val language = SessionHolder.session.getLanguage()
			val localizedContext = if (store != null && language != null) {
				val locale = Locale(language.code, store.countryCode)
				Locale.setDefault(locale)
				val resources = it.resources
				val configuration = Configuration(resources.configuration)
				configuration.setLocale(locale)
				configuration.setLayoutDirection(locale)
				it.createConfigurationContext(configuration)
			} else {
				it
			}
			super.attachBaseContext(localizedContext)
		} ?: super.attachBaseContext(newBase)
	}

	/**
	 * Serves HasAndroidInjector for fragments attached to this activity.
	 */
	override fun androidInjector(): AndroidInjector<Any> = androidInjector

	/**
	 * A null destination gives a null id, which matches none of these ids, so it is not
	 * full-screen.
	 */
	override fun isFullScreenDestination(destination: NavDestination?): Boolean {
		val destinationId = destination?.id
		return destinationId == R.id.classDetailsFragment ||
				destinationId == R.id.pagesFragment ||
				destinationId == R.id.sportDetailFragment ||
				destinationId == R.id.gymTrainPlayerFragment ||
				destinationId == R.id.gymTrainFragment ||
				destinationId == R.id.gymTrainDetailFragment ||
				destinationId == R.id.launcherFragment
	}

	//region NavHostBaseActivity interface

	override fun selectHome() {
		// On phones, setting selectedItemId behaves like a tap, so BottomItemSelectedListener also
		// navigates; on tablets only the drawer's checked item changes.
		if (sessionDataSource.isTablet()) {
			navigationView?.setCheckedItem(R.id.go_to_home)
		} else {
			bottomNavigationView?.selectedItemId = R.id.go_to_new_home
		}
	}

	/**
	 * Pops the login graph inclusive. If it is not on the back stack, the onboarding graph is
	 * popped instead. The toolbar's user items follow the user who may have signed in, and a link
	 * kept for the sign-in (handleDeepLink) opens now.
	 */
	override fun closeLoginFeature() {
		if (getNavController()?.popBackStack(R.id.nav_graph__login_feature, true) == false) {
			getNavController()?.popBackStack(R.id.nav_graph__on_boarding_feature, true)
		}
		navHostViewModel.requestUserData()
		// The kept link opens only when it is non-empty and a user now exists; openDeepLink then
		// clears it. A user who closed the login without signing in keeps the link stored.
		sessionDataSource.getPendingDeepLink().takeIf { it.isNotEmpty() && sessionDataSource.getUser() != null }?.let(::openDeepLink)
	}

	/**
	 * The campaign is saved before asking for the review (empty when there is no store). The
	 * completion listener is bound to this activity, and ReviewFlowListener shows the review only
	 * when the request succeeds.
	 */
	override fun requestReview() {
		sessionDataSource.setReviewCampaign(sessionDataSource.getStore()?.getCurrentReviewCampaign().orEmpty())
		val reviewManager = ReviewManagerFactory.create(applicationContext ?: this)
		reviewManager.requestReviewFlow()
			.addOnCompleteListener(this, ReviewFlowListener(reviewManager, this))
	}

	/**
	 * When the countdown is on, the countdown screen is popped; if it is not on the back stack,
	 * popBackStack returns false and the CloseCountDown event is posted instead. With the
	 * countdown off the event is posted at once.
	 */
	override fun closeCountDown() {
		if (sessionDataSource.isCountDownEnabled()) {
			if (getNavController()?.popBackStack(R.id.countDownFragment, true) == false) {
				navHostViewModel.navigationEvent.value = Event(NavHostEvent.CloseCountDown)
			}
		} else {
			navHostViewModel.navigationEvent.value = Event(NavHostEvent.CloseCountDown)
		}
	}

	/**
	 * The view model decides whether to ask; the lambda launches the system location request only
	 * when it calls it.
	 */
	override fun onCarryOnClicked() {
		navHostViewModel.checkLocationPermissions(this, supportFragmentManager) {
			locationPermissionLauncher.launch(BaseLocationFragment.LOCATION_PERMISSIONS)
		}
	}

	/**
	 * Shows the promotion once per stored flag, outside the running screens. The dialog gets the
	 * first challenge's id, or "-1" when the first has no id; onRunningChallengeAccepted resets
	 * the flag so a later list can prompt again.
	 */
	override fun showRunningChallengePromotion() {
		val runningChallenges = sessionDataSource.getRunningChallenges()
		if (runningChallenges.isNotEmpty()) {
			val runningDestinations = listOf(
				R.id.launcherFragment,
				R.id.runningFragment,
				R.id.pauseFragment,
				R.id.mapFragment
			)
			val currentDestinationId = getNavController()?.currentDestination?.id
			if (!runningDestinations.contains(currentDestinationId) && !sessionDataSource.isPromotionShown()) {
				sessionDataSource.setPromotionShown(true)
				val id = runningChallenges.firstOrNull()?.id ?: "-1"
				val dialog = PromotionalBottomSheetDialog()
				dialog.arguments = bundleOf("ID_KEY" to id)
				dialog.show(supportFragmentManager, null)
			}
		}
	}

	/**
	 * An empty title hides the label instead of leaving an empty gap.
	 */
	override fun setToolbarTitle(title: String) {
		titleLabelView?.visibility = if (title.isNotEmpty()) View.VISIBLE else View.GONE
		titleLabelView?.text = title
	}

	/**
	 * The country code is underlined over its whole length; for "ES" the span covers 0 to 2. With
	 * no store the code is empty and the span covers nothing.
	 */
	override fun showStoreSelector(show: Boolean) {
		storeImageView?.visibility = if (show) View.VISIBLE else View.GONE
		countryTitleLabelView?.visibility = if (show) View.VISIBLE else View.GONE
		if (show) {
			val countryCode = sessionDataSource.getStore()?.countryCode.orEmpty()

			val countryCodeText = SpannableString(countryCode)
			countryCodeText.setSpan(UnderlineSpan(), 0, countryCode.length, 0)
			countryTitleLabelView?.text = countryCodeText
		}
	}

	override fun closeFilterMenu() {
		drawerLayout?.closeDrawer(GravityCompat.END)
	}

	override fun openSideMenu() {
		drawerLayout?.openDrawer(GravityCompat.START)
	}

	/**
	 * Same permission check as onCarryOnClicked, with RequestLocationPermissionAction doing the
	 * launch.
	 */
	override fun checkPermissions() {
		navHostViewModel.checkLocationPermissions(this, supportFragmentManager, RequestLocationPermissionAction(this))
	}

	/**
	 * Below API 33, or after two counted answers, the app settings screen opens instead of the
	 * system dialog. For example, on API 33 the counts 0 and 1 show the dialog; the third call,
	 * with the count at 2, opens settings.
	 */
	override fun requestNotificationPermission() {
		if (Build.VERSION.SDK_INT >= 33 && sessionDataSource.getNotificationPermissionRequests() < 2) {
			notificationPermissionLauncher.launch("android.permission.POST_NOTIFICATIONS")
		} else {
			val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
			intent.data = Uri.fromParts("package", packageName, null)
			settingsLauncher.launch(intent)
		}
	}

	/**
	 * Only hides the bar; NotificationCountListener and PlayVideoObserver set it visible again on
	 * their next event.
	 */
	override fun hideBottomNavigation() {
		bottomNavigationView?.visibility = View.GONE
	}

	override fun openGame() {
		openGameBottomSheet()
	}

	/**
	 * findNavController throws when no controller is attached to that view yet, as can happen
	 * while onCreate is still running; the fallback reads it from the NavHostFragment directly,
	 * and null means neither way found one.
	 */
	override fun getNavController(): NavController? {
		return try {
			findNavController(R.id.nav_host_fragment)
		} catch (e: Exception) {
			(supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as? NavHostFragment)?.navController
		}
	}

	/**
	 * lastDestinationId lives in the view model, so it survives recreation. The logo is reset only
	 * when the destination id differs from the last one and no custom image is set.
	 */
	override fun onDestinationChanged() {
		getNavController()?.currentDestination?.let { destination ->
			val destinationId = destination.id
			if (destinationId != navHostViewModel.lastDestinationId) {
				if (!hasCustomImage(logoImageView)) {
					logoImageView?.setImageResource(R.drawable.ic_logo_black)
				}
				navHostViewModel.lastDestinationId = destinationId
			}
		}
	}

	/**
	 * Behaves like a tap on the trainings tab, so the item-selected listener also navigates.
	 */
	override fun selectTrainingTab() {
		bottomNavigationView?.selectedItemId = R.id.go_to_sport_classes
	}

	override fun onSideMenuItemSelected(item: MenuItem) {
		onSideMenuItemClick(item)
	}

	/**
	 * Vibrates for 200 ms; API 31 and up go through VibratorManager's default vibrator, older
	 * versions through the Vibrator service.
	 */
	override fun vibrate() {
		if (Build.VERSION.SDK_INT >= 31) {
			val vibratorManager =
				getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as? VibratorManager
			vibratorManager?.defaultVibrator?.vibrate(oneShotVibration(200L))
		} else {
			@Suppress("DEPRECATION")
			(getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator)?.vibrate(200L)
		}
	}

	/**
	 * The pending link is cleared after processing, so a kept link is consumed even when
	 * processing finds nothing to open.
	 */
	override fun openDeepLink(link: String) {
		val uri = Uri.parse(link)
		processDeepLink(uri)
		sessionDataSource.clearPendingDeepLink()
	}

	/**
	 * On tablets the call does nothing; phones start running through the view model.
	 */
	override fun startRunning() {
		if (!navHostViewModel.sessionDataSource.isTablet()) {
			navHostViewModel.startRunning()
		}
	}

	/**
	 * Navigates to the challenge unless its screen is already showing. The stored challenges are
	 * cleared and the promotion flag reset before the joined dialog shows.
	 */
	override fun onRunningChallengeAccepted(challengeId: String) {
		val currentDestinationId = getNavController()?.currentDestination?.id
		if (currentDestinationId != R.id.runningChallengesFragment) {
			navHostViewModel.navigate(NavHostDestination.RunningChallenge(challengeId), false)
		}
		sessionDataSource.setRunningChallenges(emptyList())
		sessionDataSource.setPromotionShown(false)
		ChallengeJoinedDialog().show(supportFragmentManager, null)
	}

	/**
	 * Only the night bits of uiMode are compared. For example, darkModeOn true with
	 * UI_MODE_NIGHT_YES gives true; a missing configuration gives null and so false.
	 */
	override fun isNightMode(darkModeOn: Boolean): Boolean {
		val currentNightMode = resources?.configuration?.uiMode?.and(Configuration.UI_MODE_NIGHT_MASK)
		val expectedNightMode =
			Configuration.UI_MODE_NIGHT_YES.takeIf { darkModeOn } ?: Configuration.UI_MODE_NIGHT_NO
		return currentNightMode == expectedNightMode
	}

	/**
	 * Copies every field of the content into extras for VideoViewerActivity. Related lists are
	 * wrapped in VideoSummaryListBo, a null training type becomes an empty code, and the analytics
	 * extra is added only when it is an EventAo.
	 */
	override fun playVideo(playableContent: PlayableContent, callback: ActivityResultLauncher<Intent>?) {
		val intent = Intent(this, VideoViewerActivity::class.java).apply {
			putExtra("videoId", playableContent.videoId)
			putExtra("workoutId", playableContent.workoutId)
			putExtra("challengeId", playableContent.challengeId)
			putExtra("challengeUuid", playableContent.challengeUuid)
			putExtra("workoutUuid", playableContent.workoutUuid)
			putExtra("sportId", playableContent.sportId)
			putExtra("isDownloadedVideo", playableContent.isDownloadedVideo)
			putExtra("videoPath", playableContent.videoPath)
			putExtra("videoTitle", playableContent.videoTitle)
			putExtra("trainerName", playableContent.trainerName)
			putExtra("disciplineName", playableContent.disciplineName)
			putExtra("disciplineId", playableContent.disciplineId)
			putExtra("videoCoverImageUrl", playableContent.videoCoverImageUrl)
			putExtra("duration", playableContent.duration)
			putExtra("contentType", playableContent.contentType)
			putExtra("isLivePlayerEnabled", playableContent.isLivePlayerEnabled)
			putExtra("streaming", playableContent.streaming)
			putExtra("eventDuration", playableContent.eventDuration)
			putExtra("isWorkoutLastVideo", playableContent.isWorkoutLastVideo)
			putExtra("isWatchedVideo", playableContent.isWatchedVideo)
			putExtra("relatedVideos", VideoSummaryListBo(playableContent.relatedVideos))
			putExtra("relatedPrograms", VideoSummaryListBo(playableContent.relatedPrograms))
			putExtra("TrainingType", playableContent.trainingType?.code.orEmpty())
			(playableContent.eventAnalytics as? EventAo)?.let { event ->
				putExtra("eventAnalytics", event)
			}
		}
		// With the countdown on, the countdown plays first and then opens the player (classPlayer,
		// which takes this intent).
		val classPlayer = getNavController()?.graph?.findNode(R.id.classPlayer) as? ActivityNavigator.Destination
		// The countdown path needs the classPlayer node in the graph; without it the player starts
		// directly even with the countdown enabled.
		if (sessionDataSource.isCountDownEnabled() && classPlayer != null) {
			classPlayer.setIntent(intent)
			getNavController()?.navigateSafe(
				R.id.countDownFragment,
				bundleOf("classTitle" to playableContent.videoTitle, "classImage" to playableContent.videoCoverImageUrl)
			)
			return
		}
		// A given launcher is used so the caller receives the player's result; otherwise the
		// player is started without a result.
		callback?.launch(intent) ?: run {
			startActivity(intent)
		}
	}

	/**
	 * Replaces whatever is in the end drawer with a new FilterSportsFragment and opens the drawer.
	 * The transaction is committed asynchronously, so the fragment may appear while the drawer is
	 * already opening.
	 */
	override fun navigateToSearch(mediaTypeSelectedId: String, itemPosition: Int, popupTag: Int) {
		val transaction = supportFragmentManager.beginTransaction()
		val fragment: Fragment = FilterSportsFragment()
		val arguments = Bundle()
		arguments.putInt("graphId", itemPosition)
		arguments.putString("sportId", mediaTypeSelectedId)
		arguments.putInt("procedence", popupTag)
		fragment.arguments = arguments
		transaction.replace(R.id.nav_host__container__end, fragment, null)
		transaction.commit()
		drawerLayout?.openDrawer(GravityCompat.END)
	}

	/**
	 * Deleted items are ignored. A changed item is matched first by its wear_message_type value
	 * and then by its URI path; an unknown type, or a type whose path does not match, does
	 * nothing.
	 */
	override fun onDataChanged(dataEvents: DataEventBuffer) {
		for (event in dataEvents) {
			if (event.type == DataEvent.TYPE_CHANGED) {
				val dataMapItem = DataMapItem.fromDataItem(event.dataItem)
				val dataMap = dataMapItem.dataMap

				when (dataMap.getString("wear_message_type")) {
					"string" -> {
						if (dataMapItem.uri.path == "/wear_path_string") {
							dataMap.getString("wear_key_string")
						}
					}
					"song" -> {
						if (dataMapItem.uri.path == "/wear_path_running_music_changed") {
							dataMap.getDataMap("wear_key_song")?.let { song ->
								RunningMusicBo(
									song.getString("songName").orEmpty(),
									song.getString("artistName").orEmpty(),
									song.getBoolean("isPlaying"),
									song.getBoolean("canSkipPrev"),
									song.getBoolean("canSkipNext")
								)
							}
						}
					}
					"user" -> {
						if (dataMapItem.uri.path == "/wear_path_user") {
							dataMap.getDataMap("wear_key_user")?.let { user ->
								UserBo(
									user.getLong("userId", -1L),
									user.getString("personalizationId").orEmpty(),
									user.getString("email").orEmpty(),
									user.getString("firstName").orEmpty(),
									user.getString("lastName").orEmpty(),
									user.getInt("userLanguage")
								)
							}
						}
					}
					"video" -> {
						if (dataMapItem.uri.path == "/wear_path_training_video_changed") {
							dataMap.getDataMap("wear_key_video")?.let { video ->
								TrainingVideoBo(
									video.getBoolean("isPlaying"),
									video.getInt("videoPercentage"),
									video.getBoolean("isFinished")
								)
							}
						}
					}
				}
			}
		}
	}
	//endregion

	//region public methods

	/**
	 * Checks that none of the running screens is showing.
	 * @return True if the current destination is not a running screen
	 */
	fun isOutOfRunningFlow(): Boolean {
		// A null current destination is not in the list, so it counts as outside the running flow.
		val runningDestinations = listOf(
			R.id.countDownFragment,
			R.id.runningFragment,
			R.id.pauseFragment,
			R.id.mapFragment
		)
		val currentDestinationId = getNavController()?.currentDestination?.id
		return !runningDestinations.contains(currentDestinationId)
	}

	/**
	 * Checks run in order: game link, running link on phones, community link with access, then the
	 * nav controller. A running link on a tablet therefore falls through to the later checks. The
	 * external link analytics event is sent for every branch.
	 */
	fun processDeepLink(deepLink: Uri) {
		val isGameLink = deepLink.toString().contains("game/launch")
		val isRunningLink = deepLink.toString().contains("running/start")
		if (isGameLink) {
			openGameBottomSheet()
		} else if (isRunningLink && !navHostViewModel.sessionDataSource.isTablet()) {
			navHostViewModel.sessionDataSource.setRunningPending(false)
			navHostViewModel.startRunning()
		} else if (deepLink.toString().contains("community/") && sessionDataSource.hasCommunityAccess()) {
			// A community link of a user with community access (now, a kept one after the sign-in too): the community tab.
			bottomNavigationView?.selectedItemId = R.id.go_to_community
		} else {
			// The action is cleared because handleDynamicLink only acts on intent.data when the
			// action is non-empty, so this link is not handled a second time from the same intent.
			intent?.data = deepLink
			intent?.action = ""
			// A copy: the destination keeps it as its link, while this intent's data is cleared below.
			// CLEAR_TASK: a NEW_TASK link opens here, rather than the nav controller restarting the task.
			getNavController()?.handleDeepLink(Intent(intent).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK))
		}
		analyticsViewModel.let {
			AnalyticsHelper.onExternalLinkReceived(AnalyticsViewModel.getLinkParams(deepLink.toString()))
		}
	}

	/**
	 * Gets the main container fragment.
	 * @return the main [Fragment]
	 */
	fun getMainFragment(): Fragment? {
		// Returns the first child of the nav host's child fragment manager, or null when the host
		// or its children are missing.
		val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
		val childFragments = navHostFragment?.childFragmentManager?.fragments
		if (navHostFragment != null && childFragments != null && childFragments.isNotEmpty()) {
			return navHostFragment.childFragmentManager.fragments[0]
		}
		return null
	}

	fun isNoConnectionShowing(): Boolean {
		// Looks at the first fragment in the activity's manager and that fragment's first child;
		// true only when that child is a NoConnectionFragment.
		val fragment = supportFragmentManager.fragments.firstOrNull()
		val childFragment = fragment?.childFragmentManager?.fragments?.firstOrNull()
		return childFragment is NoConnectionFragment
	}

	/**
	 * The item is checked before the controller and drawer are read, so it is marked even when
	 * either is missing and nothing else happens. The first four items do nothing when their
	 * screen already shows; the sport items always navigate after resetting their scroll and dark
	 * style.
	 */
	fun onSideMenuItemClick(item: MenuItem) {
		navigationView?.setCheckedItem(item)

		val controller = getNavController() ?: return
		val drawer = drawerLayout ?: return

		when (item.itemId) {
			R.id.go_to_home -> {
				val destination = controller.currentDestination
				if (destination == null || destination.id != R.id.homeFragment) {
					controller.navigate(R.id.go_to_home)
					drawer.closeDrawer(GravityCompat.START)
				}
			}
			R.id.go_to_gym_train -> {
				val destination = controller.currentDestination
				if (destination == null || destination.id != R.id.gymTrainFragment) {
					controller.navigate(R.id.go_to_flash_training)
					drawer.closeDrawer(GravityCompat.START)
				}
			}
			R.id.go_to_community -> {
				val destination = controller.currentDestination
				if (destination == null || destination.id != R.id.communityFragment) {
					controller.navigate(R.id.go_to_community)
					drawer.closeDrawer(GravityCompat.START)
				}
			}
			R.id.go_to_sport_classes -> {
				val destination = controller.currentDestination
				if (destination == null || destination.id != R.id.tabletTrainingsFragment) {
					// All three training scroll positions are reset before the tablet trainings
					// screen opens.
					clearHistoryTrainingScroll()
					controller.navigateSafe(ActionOnlyNavDirections(R.id.go_to_sport_classes_tablet))
					drawer.closeDrawer(GravityCompat.START)
				}
			}
			R.id.go_to_yoga -> {
				sessionDataSource.clearScrollPosition("YOGA_TRAINING_SCROLL_KEY")
				sessionDataSource.setDarkStyle(false)
				controller.navigateSafe(SportTrainingDirections("yoga"))
				drawer.closeDrawer(GravityCompat.START)
			}
			R.id.go_to_fitness -> {
				sessionDataSource.clearScrollPosition("FITNESS_TRAINING_SCROLL_KEY")
				sessionDataSource.setDarkStyle(false)
				controller.navigateSafe(SportTrainingDirections("fitness"))
				drawer.closeDrawer(GravityCompat.START)
			}
			R.id.go_to_running -> {
				sessionDataSource.clearScrollPosition("RUNNING_TRAINING_SCROLL_KEY")
				sessionDataSource.setDarkStyle(false)
				controller.navigateSafe(SportTrainingDirections("running"))
				drawer.closeDrawer(GravityCompat.START)
			}
			R.id.go_to_pilates -> {
				sessionDataSource.clearScrollPosition("PILATES_TRAINING_SCROLL_KEY")
				sessionDataSource.setDarkStyle(false)
				controller.navigateSafe(SportTrainingDirections("pilates"))
				drawer.closeDrawer(GravityCompat.START)
			}
			// My activity and history open the same screen on tab 0; my videos opens it on tab 1.
			R.id.go_to_my_activity, R.id.go_to_history -> {
				sessionDataSource.clearScrollPosition("HISTORY_SCROLL_KEY")
				controller.navigateSafe(MyActivityDirections(0))
				drawer.closeDrawer(GravityCompat.START)
			}
			R.id.go_to_my_videos -> {
				controller.navigateSafe(MyActivityDirections(1))
				drawer.closeDrawer(GravityCompat.START)
			}
		}
	}

	/**
	 * An empty game URL opens nothing.
	 */
	fun openGameBottomSheet() {
		val gameUrl = sessionDataSource.getGameUrl()
		if (gameUrl.isNotEmpty()) {
			val dialog = GameBottomSheetDialog()
			dialog.arguments = bundleOf("KEY_GAME_URL" to gameUrl)
			dialog.show(supportFragmentManager, null)
		}
	}

	/**
	 * Resets the saved scroll positions of the yoga, fitness and running lists.
	 */
	fun clearHistoryTrainingScroll() {
		for (scrollKey in listOf(
			"YOGA_TRAINING_SCROLL_KEY",
			"FITNESS_TRAINING_SCROLL_KEY",
			"RUNNING_TRAINING_SCROLL_KEY"
		)) {
			sessionDataSource.clearScrollPosition(scrollKey)
		}
	}

	/**
	 * Gym training shows only when it is enabled and community is not; community shows whenever
	 * enabled. For example, both enabled shows community and hides gym, and the stored ids leave
	 * out gym. Only phones store the ids here.
	 */
	fun showHideMenuOptions() {
		bottomNavigationView?.menu?.findItem(R.id.go_to_gym_train)?.isVisible =
			sessionDataSource.isGymTrainEnabled() && !sessionDataSource.isCommunityEnabled()

		bottomNavigationView?.menu?.findItem(R.id.go_to_community)?.isVisible =
			sessionDataSource.isCommunityEnabled()

		if (!sessionDataSource.isTablet()) {
			val visibleMenuOptionIds = bottomNavigationView?.menu?.let { menu ->
				(0 until menu.size()).mapNotNull { index ->
					menu.getItem(index)
						.takeIf { menuItem -> menuItem.isVisible }
						?.itemId
				}
			}
			sessionDataSource.setMenuOptionIds(visibleMenuOptionIds ?: emptyList())
		}
	}

	/**
	 * Unlike the bottom bar, gym training shows here whenever enabled, whatever the community
	 * flag. Only tablets store the menu ids here, so each device type writes them from one menu.
	 */
	fun showHideDrawerOptions() {
		navigationView?.menu?.findItem(R.id.go_to_gym_train)?.isVisible =
			sessionDataSource.isGymTrainEnabled()

		navigationView?.menu?.findItem(R.id.go_to_community)?.isVisible =
			sessionDataSource.isCommunityEnabled()

		if (sessionDataSource.isTablet()) {
			val visibleMenuOptionIds = navigationView?.menu?.let { menu ->
				(0 until menu.size()).mapNotNull { index ->
					menu.getItem(index)
						.takeIf { menuItem -> menuItem.isVisible }
						?.itemId
				}
			}
			sessionDataSource.setMenuOptionIds(visibleMenuOptionIds ?: emptyList())
		}
	}

	/**
	 * Nothing happens while dynamic links are disabled. The success listener is bound to this
	 * activity. A dynamic link, or failing that the intent's own data, goes to handleDeepLink.
	 * Then intent.data and the extras are cleared, so a later call with the same intent neither
	 * opens the link nor counts the push again.
	 */
	fun handleDynamicLink() {
		if (!sessionDataSource.isDynamicLinkDisabled()) {
			val dynamicLinkTask = FirebaseDynamicLinks.getInstance().getDynamicLink(intent)
			dynamicLinkTask.addOnSuccessListener(this) { pendingLinkData: PendingDynamicLinkData? ->
				if (pendingLinkData != null) {
					val link = pendingLinkData.link
					// The link is decoded before parsing, so percent-encoded separators are read
					// as plain ones.
					val decodedUri = Uri.parse(Uri.decode(link.toString()))
					handleDeepLink(decodedUri)
					analyticsViewModel.let {
						AnalyticsHelper.onDynamicLinkAppOpen(pendingLinkData.extensions)
					}
				} else {
					val data: Uri? = intent.data
					val uri = Uri.parse(Uri.decode(data.toString()))

					// Plain intent data is handled only when the action is non-empty;
					// processDeepLink sets the action to empty after it opens a link.
					if (intent?.action?.isNotEmpty() == true) {
						if (intent?.data != null) {
							handleDeepLink(data)
						}
					}
					// A push-flagged intent is reported as a push open; any other open is reported
					// as a link open.
					if (intent != null && intent.getBooleanExtra("IS_ORACLE_PUSH", false)) {
						analyticsViewModel.let {
							AnalyticsHelper.onPushAppOpen(AnalyticsViewModel.getLinkParams(uri.toString()))
						}
					} else {
						analyticsViewModel.let {
							AnalyticsHelper.onLinkAppOpen(AnalyticsViewModel.getLinkParams(uri.toString()))
						}
					}
				}
				// Runs whether or not a link was found.
				sessionDataSource.onDynamicLinkHandled()

				intent?.data = null
				intent?.replaceExtras(Bundle())
			}
			// A failed lookup is only logged; the intent is not cleared in that case.
			dynamicLinkTask.addOnFailureListener(DynamicLinkFailureListener(this))
		}
	}
	//endregion

	private fun handleDeepLink(uri: Uri?) {
		// Decoded training links on tablets are replaced by the tablet training link; any other
		// link keeps its decoded form.
		val decodedLink = Uri.decode(uri.toString())
		val deepLinkUri = Uri.parse(
			if (navHostViewModel.trainingLinks.contains(decodedLink) && sessionDataSource.isTablet()) {
				"exampleapp://training/tablet"
			} else {
				decodedLink
			}
		)
		// The attribution call receives the original uri, not the rewritten one.
		Adjust.appWillOpenUrl(uri, applicationContext)

		// Opening now needs a user, a store, a language and finished onboarding, and for flash
		// links gym training enabled. For example, a guest opening a community link gets the link
		// kept as pending; a flash link with gym training disabled is neither opened nor kept.
		val hasUser = sessionDataSource.getUser() != null
		val hasSession = sessionDataSource.getStore() != null &&
				sessionDataSource.getLanguage() != null &&
				sessionDataSource.isOnBoardingFinished()
		val isFeatureEnabled = if (uri.toString().contains("flash/")) {
			sessionDataSource.isGymTrainEnabled()
		} else {
			true
		}
		val canNavigate = hasSession && hasUser && isFeatureEnabled

		// The dark style comes from the rewritten link and is saved before the decision, so it is
		// set even for a link kept as pending.
		val isDarkStyle = deepLinkUri.toString().contains("style=dark")
		sessionDataSource.setDarkStyle(isDarkStyle)
		sessionDataSource.setDeepLinkDarkStyle(isDarkStyle)
		// Community opening also requires community access; the check reads the original uri.
		sessionDataSource.setOpenCommunity(
			uri.toString().contains("community/") && sessionDataSource.hasCommunityAccess()
		)

		if (canNavigate) {
			processDeepLink(deepLinkUri)
		} else if (isFeatureEnabled) {
			// Kept to be opened once the session is ready
			sessionDataSource.setPendingDeepLink(deepLinkUri.toString())
		}
		// Cleared so the same intent does not open the link again.
		intent.data = null
	}

	//region observers and listeners

	class UserImageObserver(private val activity: NavHostActivity) : Observer<UserBo?> {
		/**
		 * The selected state reflects whether a user is present.
		 */
		override fun onChanged(value: UserBo?) {
			activity.userImageView?.isSelected = value != null
		}
	}

	/** Location permissions asked before running: running starts once they are all granted. */
	class LocationPermissionCallback(private val activity: NavHostActivity) : ActivityResultCallback<Map<String, Boolean>> {
		/**
		 * A cancelled request returns an empty map, which does not start running; every requested
		 * permission must be granted.
		 */
		override fun onActivityResult(result: Map<String, Boolean>) {
			if (result.isNotEmpty() && result.values.all { it }) activity.startRunning()
		}
	}

	class PermissionResultCallback(private val activity: NavHostActivity) : ActivityResultCallback<Boolean> {
		override fun onActivityResult(result: Boolean) {
			if (result) activity.showHideMenuOptions()
		}
	}

	/** A new store or language: the activity is rebuilt in them (see attachBaseContext). */
	class StoreAndLanguageObserver(private val mode: Int, private val activity: NavHostActivity) : Observer<Unit> {
		/**
		 * Recreation runs attachBaseContext again, which applies the new locale.
		 */
		override fun onChanged(value: Unit) = activity.recreate()
	}

	class StoreImageObserver(private val mode: Int, private val activity: NavHostActivity) : Observer<String> {
		/**
		 * The value becomes the button's content description; a non-empty value also shows the
		 * store selector, while an empty one leaves visibility as it was.
		 */
		override fun onChanged(value: String) {
			activity.storeImageView?.contentDescription = value
			if (value.isNotEmpty()) activity.showStoreSelector(true)
		}
	}

	class NotificationCounterObserver(private val activity: NavHostActivity) : Observer<Int> {
		/**
		 * The count is always written; zero or a negative count hides the label.
		 */
		override fun onChanged(value: Int) {
			activity.notificationsNumberLabelView?.text = value.toString()
			activity.notificationsNumberLabelView?.visibility = if (value > 0) View.VISIBLE else View.GONE
		}
	}

	class DestinationObserver(private val mode: Int, private val activity: NavHostActivity) : Observer<NavHostDestination> {
		override fun onChanged(value: NavHostDestination) {
			// After navigating, the flow's replay cache is cleared so a new subscription after
			// recreation does not replay the destination and navigate again.
			when (value) {
				is NavHostDestination.RunningChallenge ->
					activity.getNavController()?.navigateSafe(R.id.runningChallengesFragment, bundleOf("challengeId" to value.challengeId))
				NavHostDestination.RunningStart -> activity.getNavController()?.navigateSafe(R.id.nav_graph__running_feature)
			}
			activity.navHostViewModel.destinationEvent.resetReplayCache()
		}
	}

	class ShowNotificationsObserver(private val mode: Int, private val activity: NavHostActivity) : Observer<Boolean> {
		override fun onChanged(value: Boolean) {
			activity.notificationsContainer?.visibility = if (value) View.VISIBLE else View.GONE
		}
	}

	class ButtonHeaderObserver(private val mode: Int, private val activity: NavHostActivity) : Observer<Boolean> {
		/**
		 * The user and search buttons share one visibility.
		 */
		override fun onChanged(value: Boolean) {
			val visibility = if (value) View.VISIBLE else View.GONE
			activity.userImageView?.visibility = visibility
			activity.searchImageView?.visibility = visibility
		}
	}

	/** The toolbar's store button: the store list opens to change the store. */
	class StoreOpenObserver(private val mode: Int, private val activity: NavHostActivity) : Observer<Event<Unit>> {
		override fun onChanged(value: Event<Unit>) {
			// Null content means the event was already taken, so a value redelivered to a new
			// observer does not navigate again.
			value.getContentIfNotHandled() ?: return
			activity.getNavController()?.navigateSafe(R.id.nav_graph__select_store_feature)
		}
	}

	/** The toolbar's user button: the profile, or logging in for signed-out users. */
	class UserOpenObserver(private val mode: Int, private val activity: NavHostActivity) : Observer<Event<Unit>> {
		override fun onChanged(value: Event<Unit>) {
			value.getContentIfNotHandled() ?: return
			// Signed-in users go to the profile, others to the login graph.
			val isSignedIn = activity.sessionDataSource.getUser() != null
			activity.getNavController()?.navigateSafe(if (isSignedIn) R.id.nav_graph__user_profile_feature else R.id.nav_graph__login_feature)
		}
	}

	/** The bars are hidden while a video plays. */
	class PlayVideoObserver(private val mode: Int, private val activity: NavHostActivity) : Observer<Boolean> {
		override fun onChanged(value: Boolean) {
			// True hides only the bottom bar; the toolbar follows NotificationCountListener.
			activity.bottomNavigationView?.visibility = if (value) View.GONE else View.VISIBLE
		}
	}

	/** Feature flags stored in the preferences decide which tabs show. */
	class PreferenceChangeListener(private val activity: NavHostActivity) : SharedPreferences.OnSharedPreferenceChangeListener {
		override fun onSharedPreferenceChanged(preferences: SharedPreferences?, key: String?) {
			// Any key change re-runs both menus; the key itself is not inspected.
			activity.showHideMenuOptions()
			activity.showHideDrawerOptions()
		}
	}

	/** On every destination: the bars hide on full-screen screens and the inbox counter refreshes. */
	class NotificationCountListener(private val activity: NavHostActivity) : NavController.OnDestinationChangedListener {
		override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
			// The toolbar and the bottom bar share one visibility; the inbox counter is requested
			// only for a signed-in user.
			val visibility = if (activity.isFullScreenDestination(destination)) View.GONE else View.VISIBLE
			activity.toolbarView?.visibility = visibility
			activity.bottomNavigationView?.visibility = visibility
			activity.onDestinationChanged()
			if (activity.sessionDataSource.getUser() != null) activity.navHostViewModel.requestInboxCounter()
		}
	}

	/** A long press on the logo or the bell opens the developer environment picker. */
	class LongClickListener(private val activity: NavHostActivity) : View.OnLongClickListener {
		/**
		 * Returning true consumes the long press, so no click follows it.
		 */
		override fun onLongClick(view: View): Boolean {
			activity.getNavController()?.navigateSafe(R.id.devPreferenceFragment)
			return true
		}
	}

	class NotificationOpenObserver(private val mode: Int, private val activity: NavHostActivity) : Observer<Unit> {
		override fun onChanged(value: Unit) {
			// Runs on every emission; there is no Event wrapper here.
			activity.getNavController()?.navigateSafe(R.id.nav_graph__notifications)
		}
	}

	class UserImageClickListener(private val mode: Int, private val activity: NavHostActivity) : View.OnClickListener {
		override fun onClick(view: View) {
			// Each click posts a new Event, which UserOpenObserver consumes once.
			activity.navHostViewModel.userOpenEvent.value = Event(Unit)
		}
	}

	class StoreImageClickListener(private val mode: Int, private val activity: NavHostActivity) : View.OnClickListener {
		override fun onClick(view: View) {
			activity.navHostViewModel.storeOpenEvent.value = Event(Unit)
		}
	}

	class ShowNotificationsClickListener(private val mode: Int, private val activity: NavHostActivity) : View.OnClickListener {
		override fun onClick(view: View) {
			// Emits without suspending from the click handler; NotificationOpenObserver does the
			// navigation.
			activity.navHostViewModel.notificationOpenEvent.tryEmit(Unit)
		}
	}

	class LogoClickListener(private val mode: Int, private val activity: NavHostActivity) : View.OnClickListener {
		/**
		 * Same as choosing the home item in the bar or drawer.
		 */
		override fun onClick(view: View) = activity.selectHome()
	}

	/** The toolbar's search: the catalogue search screen. */
	class SearchClickListener(private val mode: Int, private val activity: NavHostActivity) : View.OnClickListener {
		override fun onClick(view: View) {
			// Uses the global search action from the trainings fragment's directions.
			activity.getNavController()?.navigateSafe(TrainingClassesFragmentDirections.actionGlobalSearch())
		}
	}

	/** The side drawer's items (tablets). */
	class NavHostListener(private val mode: Int, private val activity: NavHostActivity) : NavigationView.OnNavigationItemSelectedListener {
		override fun onNavigationItemSelected(item: MenuItem): Boolean {
			// Returning true marks the tapped item as selected.
			activity.onSideMenuItemClick(item)
			return true
		}
	}

	/** Tapping the marked tab opens it while another screen shows (the bar keeps its mark there); on the tab itself it does nothing. */
	class SecondaryListener(private val mode: Int, private val activity: NavHostActivity) : NavigationBarView.OnItemReselectedListener {
		override fun onNavigationItemReselected(item: MenuItem) {
			val controller = activity.getNavController() ?: return
			// The tab's action target is compared with the current destination's parent graph.
			// Equal ids mean the tab's graph already holds the screen, so nothing happens;
			// otherwise the action runs. A missing action gives null, which matches only a missing
			// parent.
			if (controller.currentDestination?.parent?.id != controller.currentDestination?.getAction(item.itemId)?.destinationId) controller.navigateSafe(item.itemId)
		}
	}

	/** Each answer to the notification permission counts as one request. */
	class NotificationPermissionCallback(private val activity: NavHostActivity) : ActivityResultCallback<Boolean> {
		override fun onActivityResult(result: Boolean) {
			val session = activity.sessionDataSource
			// Counted whether the permission was granted or denied.
			session.write("KEY_NOTIFICATION_REQUESTS", session.getNotificationPermissionRequests() + 1)
		}
	}

	/** Back from the app's settings screen: the notification counter shows again if allowed. */
	class SettingsResultCallback(private val activity: NavHostActivity) : ActivityResultCallback<ActivityResult> {
		override fun onActivityResult(result: ActivityResult) {
			// Runs whatever the settings screen returned.
			activity.navHostViewModel.requestNotifications()
		}
	}

	class ReviewFlowListener(private val reviewManager: ReviewManager, private val activity: NavHostActivity) : OnCompleteListener<ReviewInfo> {
		override fun onComplete(task: com.google.android.gms.tasks.Task<ReviewInfo>) {
			// A failed review request is dropped and nothing is shown.
			if (task.isSuccessful) reviewManager.launchReviewFlow(activity, task.result)
		}
	}

	/** The bottom bar: each tab runs its global action. */
	class BottomItemSelectedListener(private val activity: NavHostActivity) : NavigationBarView.OnItemSelectedListener {
		override fun onNavigationItemSelected(item: MenuItem): Boolean {
			// With no controller, false leaves the tab unselected. The menu item id is used as the
			// navigation action id, so each tab's id must be a global action in the graph.
			val controller = activity.getNavController() ?: return false
			controller.navigateSafe(item.itemId)
			return true
		}
	}

	class DynamicLinkFailureListener(private val activity: NavHostActivity) : OnFailureListener {
		/**
		 * Failures are only logged; intent.data and the extras are left as they were.
		 */
		override fun onFailure(exception: Exception) = Logger.logException(exception)
	}
	//endregion
}
