/*
 * Shows the detail screen of one class, workout, challenge or how-to, identified by the navigation
 * argument classId. It works out its TrainingType from the navigation argument, the saved state or
 * a deep link, and most methods read that shared field and do nothing or take a default branch
 * while it is null. It observes the view model's detail, error, download, favorite and enrolment
 * streams, and updates the start and continue buttons, the tab pager, the download icon and the
 * playlist icon. Downloads are started from a TrainingDetailVo, and the session's can-download
 * flag is switched by a notification-permission flow that either asks in-app or sends the user to
 * the system settings. In onResume it reloads the detail, tracks the view and may show a survey
 * dialog, whose answer opens the survey URL in a web view.
 */
package es.braratra.android.project.classdetails.ui.fragment

import adapter.TabsAdapter
import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import es.braratra.android.project.common.util.DateFormats
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.net.toUri
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.tabs.TabLayout
import com.inditex.oyshotwu.R
import databinding.ClassDetailsBinding
import es.braratra.android.project.analytics.AnalyticsHelper
import es.braratra.android.project.classdetails.ui.viewModel.ClassDetailsAnalyticsViewModel
import es.braratra.android.project.classdetails.ui.viewModel.ClassesDetailsViewModel
import es.braratra.android.project.classdetails.ui.widget.CountdownDialogFragment
import es.braratra.android.project.classdetails.ui.widget.TrackPractice
import es.braratra.android.project.classdetails.ui.widget.TrackStartTrainingWarning
import es.braratra.android.project.classdetails.ui.widget.TrainingSelectionDialogFragment
import es.braratra.android.project.common.extension.navigateSafe
import es.braratra.android.project.common.manager.OraclePushManager
import es.braratra.android.project.common.ui.BaseFragment
import es.braratra.android.project.common.ui.BaseViewModel
import es.braratra.android.project.common.util.appendQueryParameters
import es.braratra.android.project.common.util.dpToPx
import es.braratra.android.project.common.util.setViewsVisibility
import es.braratra.android.project.common.widget.IndiTextView
import es.braratra.android.project.common.widget.SnackbarUtils
import es.braratra.android.project.commonfeatures.ui.dialogs.TrainingSelectionListener
import es.braratra.android.project.data.model.appconfig.TrainingType
import es.braratra.android.project.data.model.trainingdetail.TrainingDetailVo
import es.braratra.android.project.downloadservice.DownloadRequest
import es.braratra.android.project.downloadservice.OyshoDownloadService
import es.braratra.android.project.noConnection.ui.fragment.NoConnectionFragment
import factory.ViewModelFactory
import imageloader.ImageLoaderProvider.imageLoaderHelper
import java.util.Calendar
import com.google.android.material.tabs.TabLayoutMediator
import javax.inject.Inject
import kotlinx.coroutines.launch
import listener.ImageLoadedListener
import playlist.DeleteDialogFragment
import playlist.ShareContent
import queryparams.defaultQueryParameters
import session.SessionDataSource
import es.braratra.android.project.analytics.ao.SportDetails

/**
 * Implements several listener interfaces so that its dialogs, the image loader and the tab pages
 * can call back into this screen.
 */
class ClassDetailsFragment :
    BaseFragment<ClassDetailsBinding>(),
    TrackPractice,
    ShareContent,
    ImageLoadedListener,
    TrainingSelectionListener,
    TrackStartTrainingWarning,
    CountdownDialogFragment.CountdownDialogListener {
    @Inject
    lateinit var viewModelFactory: ViewModelFactory<ClassesDetailsViewModel>

    @Inject
    lateinit var analyticsViewModelFactory: ViewModelFactory<ClassDetailsAnalyticsViewModel>

    @Inject
    lateinit var sessionDataSource: SessionDataSource

    // - - - Injections
    @Inject
    lateinit var oraclePushManager: OraclePushManager

    // - - - View members
    private var appbarContent: ConstraintLayout? = null

    private var tabContainer: ConstraintLayout? = null
    private var rootContainer: ViewGroup? = null
    private var shareButton: ImageButton? = null
    private var backButton: ImageView? = null
    private var downloadIcon: ProgressBar? = null
    private var favoriteIcon: ImageView? = null
    private var veil: View? = null
    private var levelLabel: IndiTextView? = null
    private var levelValue: TextView? = null
    private var daysLabel: IndiTextView? = null
    private var daysValue: TextView? = null
    private var secondElementLabel: IndiTextView? = null
    private var secondElementValue: TextView? = null
    private var buttonsContainer: ConstraintLayout? = null
    private var startButtonContainer: LinearLayout? = null
    private var startIcon: ImageView? = null
    private var startLabel: TextView? = null

    private var continueButton: Button? = null

    private var giveUpButton: Button? = null
    private var backgroundImage: ImageView? = null

    private var playerView: PlayerView? = null
    private var workoutsShimmer: ConstraintLayout? = null
    private var sessionsShimmer: ConstraintLayout? = null
    private var separator: View? = null
    private var tabLayout: TabLayout? = null
    private var viewPager: ViewPager2? = null
    private var tabLayoutMediator: TabLayoutMediator? = null
    /**
     * Latest download percentage for this class, or 0 when the download flow emits null.
     * downloadTraining starts a download only at 0 or below, and 100 or more counts as finished.
     */
    private var downloadProgress = 0
    /**
     * Set in onCreate, to false when there is no saved state. It is one of the ways the survey
     * condition in onResume can be met.
     */
    private var videoCompleted: Boolean? = null
    /**
     * Resolved in onViewCreated. It is null before that, and reloads, tab arguments and analytics
     * then skip or fall back to empty values.
     */
    var trainingType: TrainingType? = null
    /**
     * Created on first access and scoped to this fragment. The listener is notified once, at that
     * first access.
     */
    val viewModel: ClassesDetailsViewModel by lazy {
        val factory = viewModelFactory
        listener?.onViewModelCreated()
        ViewModelProvider(this, factory)[ClassesDetailsViewModel::class.java]
    }
    val analyticsViewModel: ClassDetailsAnalyticsViewModel by lazy {
        val factory = analyticsViewModelFactory
        listener?.onViewModelCreated()
        ViewModelProvider(this, factory)[ClassDetailsAnalyticsViewModel::class.java]
    }
    val args: ClassDetailsFragmentArgs by navArgs()
    /**
     * Restored in onCreate, replaced in onPlaylistsChanged and written out in onSaveInstanceState.
     */
    private val playlistIds = ArrayList<String>()
    /**
     * After returning from the launched activity, asks again only when the session says a
     * rationale is due. Downloads stay disabled while the dialog is open; dismissing it without
     * denying re-enables them.
     */
    private val downloadLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // The rationale dialog is shown only when the session asks for it, so returning from
            // the launched screen otherwise changes nothing.
            lifecycleScope.launch {
                if (sessionDataSource.shouldShowDownloadRationale()) {
                    sessionDataSource.setCanDownloadClass(false)
                    // Pressing either button dismisses the dialog, and the dismiss listener runs
                    // after the button handler. Because of this flag, a deny is not overturned by
                    // the dismiss that follows it.
                    var denied = false
                    MaterialAlertDialogBuilder(requireContext())
                        .setTitle(R.string.class_download_permissions_rationale_title)
                        .setMessage(R.string.class_download_permissions_rationale_content)
                        .setOnDismissListener {
                            if (!denied) sessionDataSource.setCanDownloadClass(true)
                        }.setNegativeButton(R.string.class_download_permissions_deny) { _, _ ->
                            denied = true
                            sessionDataSource.setCanDownloadClass(false)
                        }.setPositiveButton(R.string.class_download_permissions_accept) { _, _ ->
                            openNotificationSettings()
                            sessionDataSource.setCanDownloadClass(true)
                        }.show()
                }
            }
        }
    /**
     * When granted, the detail is reloaded so the download state can refresh. The reload is
     * skipped while trainingType is null, and a refusal blocks downloads in the session.
     */
    private val notificationPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            if (granted) {
                viewModel.getTrainingDetail(context = requireContext(), sportId = args.classId, trainingType = trainingType ?: return@registerForActivityResult)
            } else {
                sessionDataSource.setCanDownloadClass(false)
            }
        }
    /**
     * The activity result is ignored: every return from the settings screen re-enables downloads
     * and reloads the detail, when the type is known.
     */
    private val settingsLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            sessionDataSource.setCanDownloadClass(true)
            viewModel.getTrainingDetail(context = requireContext(), sportId = args.classId, trainingType = trainingType ?: return@registerForActivityResult)
        }
    /**
     * These observers are built once per fragment instance and attached to the view lifecycle in
     * onViewCreated.
     */
    private val trainingDetailObserver = TrainingDetailObserver(this)

    private val errorObserver = TrainingDetailErrorObserver(this)

    private val downloadObserver = ClassActionObserver(this, 0)

    private val favoriteObserver = ClassActionObserver(this, 1)

    // Shows the player once the video is ready to play
    private val playerListener =
        object : Player.Listener {
            // This listener only reveals the player once playback is ready. It never hides it
            // again.
            override fun onPlaybackStateChanged(playbackState: Int) {
                if (playbackState == Player.STATE_READY) {
                    playerView?.visibility = View.VISIBLE
                }
            }
        }

    /**
     * This is null until onCreateView has looked up the root container.
     */
    override val containerView: ViewGroup?
        get() = rootContainer

    override fun getFragmentViewModel(): BaseViewModel = viewModel

    /**
     * Each call also clears the session's no-connection-screen flag before it answers whether this
     * instance is a NoConnectionFragment.
     */
    override fun isNoConnectionFragment(): Boolean {
            sessionDataSource.setShowNoConnectionScreen(false)
            return (this as Any) is NoConnectionFragment
        }

    /**
     * Only a valid session triggers a reload, with the flag false, and only for workouts and
     * challenges. An invalid session, other types and a null type do nothing.
     */
    fun onSessionChanged(validSession: Boolean) {
        if (validSession) {
            when (trainingType) {
                is TrainingType.Workout -> viewModel.getWorkoutTrainingDetail(args.classId, false)
                is TrainingType.Challenge -> viewModel.getChallengeTrainingDetail(args.classId, false)
                else -> {}
            }
        }
    }

    /**
     * Inflates its own copy of the layout and checks each required id with requireChildView, so
     * the first missing view fails with a NullPointerException that names its resource. It then
     * wraps the root, which must be a CoordinatorLayout.
     */
    public override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): ClassDetailsBinding {
        val root = inflater.inflate(R.layout.fragment_classes_details, container, false)

        // Every view of the layout is required, checked in this order
        listOf(
            R.id.classes_details__btn__start,
            R.id.classes_details__container__appbar,
            R.id.classes_details__container__appbar_content,
            R.id.classes_details__container__buttons,
            R.id.classes_details__container__collapsing_toolbar,
            R.id.classes_details__container__main,
        ).forEach { requireChildView(root, it) }
        // The cast runs after the first group passes. A root of any other type throws
        // ClassCastException before the remaining ids are checked.
        val coordinator = root as CoordinatorLayout
        listOf(
            R.id.classes_details__container__tab,
            R.id.classes_details__img__background,
            R.id.classes_details__img__icon_add_favorite,
            R.id.classes_details__img__icon_back,
            R.id.classes_details__img__icon_download,
            R.id.classes_details__img__icon_shared_content,
            R.id.classes_details__img__start,
        ).forEach { requireChildView(root, it) }

        // The shimmer ids are searched inside each included skeleton, because both skeletons reuse
        // ids such as the cover and tab cards. A search from the root would find only the first
        // match.
        val sessionsSkeleton = requireChildView(root, R.id.classes_details__include__sessions_shimmer_skeleton)
        listOf(
            R.id.classes_details_shimmer__card_view__cover,
            R.id.classes_details_shimmer__card_view__description,
            R.id.classes_details_shimmer__card_view__subtitle,
            R.id.classes_details_shimmer__card_view__tabs_first,
            R.id.classes_details_shimmer__card_view__tabs_second,
            R.id.classes_details_shimmer__card_view__title,
        ).forEach { requireChildView(sessionsSkeleton, it) }

        val workoutsSkeleton = requireChildView(root, R.id.classes_details__include__workouts_shimmer_skeleton)
        listOf(
            R.id.classes_details_shimmer__card_view__cover,
            R.id.classes_details_shimmer__card_view__first_subtitle,
            R.id.classes_details_shimmer__card_view__first_title,
            R.id.classes_details_shimmer__card_view__second_subtitle,
            R.id.classes_details_shimmer__card_view__second_title,
            R.id.classes_details_shimmer__card_view__separator,
            R.id.classes_details_shimmer__card_view__tabs_first,
            R.id.classes_details_shimmer__card_view__tabs_second,
            R.id.classes_details_shimmer__card_view__third_subtitle,
        ).forEach { requireChildView(workoutsSkeleton, it) }

        listOf(
            R.id.classes_details__label__days,
            R.id.classes_details__label__days_value,
            R.id.classes_details__label__level,
            R.id.classes_details__label__level_value,
            R.id.classes_details__label__second_element,
            R.id.classes_details__label__second_element_value,
            R.id.classes_details__label__start,
            R.id.classes_details__pager__main,
            R.id.classes_details__player__main,
            R.id.classes_details__tab__main,
            R.id.classes_details__view__button_separator,
            R.id.classes_details__view__separator,
            R.id.classes_details__view__veil,
            R.id.confirm_buttons__btn__continue,
            R.id.confirm_buttons__btn__give_up,
            R.id.confirm_buttons__guide_line__vertical,
        ).forEach { requireChildView(root, it) }

        return ClassDetailsBinding(coordinator)
    }

    /**
     * findChildViewById searches the descendants of parent. The error message uses the full
     * resource name, of the form package:id/name.
     */
    private fun requireChildView(
        parent: View,
        id: Int,
    ): View =
        ViewBindings.findChildViewById<View>(parent, id)
            ?: throw NullPointerException("Missing required view with ID: ".plus(parent.resources.getResourceName(id)))

    /**
     * Does nothing while the fragment has no context or before the training type has been
     * resolved.
     */
    fun reloadContent() {
        context?.let { safeContext ->
            trainingType?.let {
                viewModel.getTrainingDetail(safeContext, args.classId, it)
            }
        }
    }

    /**
     * The mediator is detached before the adapter is dropped. Clearing the adapter also lets
     * setupTabs build the tabs again for the next view, since it returns early while an adapter is
     * set. The class download use case is then cancelled and released.
     */
    override fun clearBindings() {
        tabLayoutMediator?.detach()
        tabLayoutMediator = null
        viewPager?.adapter = null

        viewModel.run {
            observableClassDownloadUseCase?.cancel()
            observableClassDownloadUseCase = null
        }
    }

    /**
     * On Android 13 or later the permission is requested in-app while fewer than 2 requests are
     * recorded; a count of 2 or more, or an older API level, opens the app's system settings
     * instead. Both paths return through the launchers above.
     */
    override fun openNotificationSettings() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            sessionDataSource.getNotificationPermissionRequestCount() < 2
        ) {
            notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        } else {
            val intent =
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                    // When the fragment has no activity, the intent carries no package URI.
                    data = activity?.let { Uri.fromParts("package", it.packageName, null) }
                }
            settingsLauncher.launch(intent)
        }
    }

    /**
     * Becoming ready takes the same path as a manual retry.
     */
    override fun onReady() = onRetry()

    override fun requestNotificationPermission() = openNotificationSettings()

    /**
     * The retry passes only the class id, not the training type.
     */
    fun onRetry() {
        viewModel.retryTrainingDetail(args.classId)
    }

    // - - - Public methods

    fun updateStartButton(item: TrainingDetailVo) {
        // For workouts and challenges, a progress pair whose first value is at most its second
        // hides the whole button area and stops here. For example, (2, 2) or (3, 5) hides the
        // buttons, while (5, 3) goes on to the checks below.
        if (trainingType is TrainingType.Workout || trainingType is TrainingType.Challenge) {
            val progressInfo = viewModel.getChallengeProgress(item)
            if (progressInfo.first <= progressInfo.second) {
                setViewsVisibility(false, buttonsContainer, startButtonContainer, continueButton, giveUpButton)
                return
            }
        }

        // A challenge that is not on the training list gets a single start-style button. It is an
        // enabled register button before the challenge starts, and afterwards a disabled
        // attended-live button whose click does nothing. Either way this branch returns.
        if (trainingType is TrainingType.Challenge && !viewModel.isOnTrainingList(item.challengeDays)) {
            if (item.startedAt == null) {
                configureChallengeRegisterButton(item)
            } else {
                context
                    ?.let {
                        configureButton(
                            label = localizableManager?.getString(R.string.attended_live).toString(),
                            startIcon = R.drawable.ic_check_with_circle_background,
                            imageSize = it.dpToPx(24),
                            enabled = false,
                        ) {}
                    }
            }

            return
        }

        // A started training hides the start button and shows continue and give up. An unstarted
        // one shows only the start button, through hideActionButtons.
        if (item.startedAt != null) {
            startButtonContainer?.visibility = View.GONE
            setViewsVisibility(true, buttonsContainer, continueButton, giveUpButton)

            if (trainingType is TrainingType.Challenge) {
                /*
                 * Look for the current available video
                 */
                val currentDay =
                    item.challengeDays?.find { challengeDay ->
                        challengeDay.numWatchedVideos < challengeDay.videos.size
                    }
                val neededVideo = currentDay?.videos?.find { it.watchingDateCalendar == null }
                neededVideo?.let {
                    continueButton?.isEnabled = Calendar.getInstance().timeInMillis >= DateFormats.parseDayMillis(it.planningTime)
                }
            }
        } else {
            hideActionButtons()
        }
    }

    /**
     * The click shows the countdown dialog with the first challenge day's formatted planning date,
     * or a null string when there is none. It then requests the challenge detail with the flag
     * true.
     */
    fun configureChallengeRegisterButton(item: TrainingDetailVo) {
        context?.let {
            configureButton(
                label = localizableManager?.getString(R.string.ot_im_in).toString(),
                startIcon = R.drawable.ic_white_calendar,
                imageSize = it.dpToPx(24),
                enabled = true,
            ) {
                val dayInfo = item.challengeDays?.firstOrNull()
                val startDate = dayInfo?.planningDateCalendar

                val dialog = CountdownDialogFragment()
                val bundle = Bundle()
                bundle.putString("CHALLENGE_START_DATE_KEY", startDate?.let { date -> DateFormats.formatDay(date) })
                dialog.arguments = bundle

                dialog.show(childFragmentManager, null)

                viewModel.getChallengeTrainingDetail(args.classId, true)
            }
        }
    }

    /**
     * Applies the same enabled state to the container, icon and label, and sizes the icon to a
     * square of imageSize pixels. It finishes with hideActionButtons, so only the start button
     * remains visible in the button area.
     */
    fun configureButton(
        label: String,
        startIcon: Int,
        imageSize: Int,
        enabled: Boolean,
        onClick: () -> Unit,
    ) {
        startButtonContainer?.let {
            it.isEnabled = enabled
            it.setOnClickListener { onClick() }
        }

        this.startIcon?.let {
            it.setImageResource(startIcon)
            it.isEnabled = enabled
            it.layoutParams?.apply {
                width = imageSize
                height = imageSize
            }
            it.requestLayout()
        }

        startLabel?.let {
            it.isEnabled = enabled
            it.text = label
            it.requestLayout()
        }

        hideActionButtons()
    }

    fun trackChallengeStart(item: TrainingDetailVo) {
        // Nothing is tracked, and the session is not told a class started, while there is no
        // pager.
        val currentItem = viewPager?.currentItem ?: return
        // The tab type comes from the TabItem behind the current page and defaults to 0 when the
        // adapter is not a TabsAdapter. With no classes tab, the pages are description then
        // products, so page 0 has type 1 and no start event is logged.
        @Suppress("UNCHECKED_CAST")
        val tabsFeatureType =
            (viewPager?.adapter as? TabsAdapter)
                ?.let { (it.items as List<TabItem>)[currentItem] }
                ?.type
        val tabType = tabsFeatureType ?: 0

        // The session is told a class started on every tab, but the start analytics event below is
        // sent only from the classes tab, type 0.
        sessionDataSource.onClassStarted()

        val analyticsData =
            SportDetails(
                originTag = sessionDataSource.getAnalyticsSource(),
                itemId = item.id,
                sportId = item.sportId,
                discipline = item.disciplineName,
                intensity = item.intensity,
                level = item.level,
                duration = item.duration?.toString() ?: "",
                trainer = item.trainer.name,
                contentType = trainingType?.getContentType() ?: "",
                typology = trainingType?.getTypology(),
                programId = if (trainingType is TrainingType.Workout) args.classId else null,
                challengeId = if (trainingType is TrainingType.Challenge) args.classId else null,
            )
        if (tabType == 0) {
            AnalyticsHelper.onClassDetailsStartClass(analyticsData)
        }
    }

    /**
     * Reloads the detail and logs the view only when the type is known. trackAnalytics is called
     * even when the type is null.
     */
    override fun onResume() {
        super.onResume()
        trainingType?.let {
            context?.let { safeContext ->
                this.viewModel.getTrainingDetail(context = safeContext, sportId = args.classId, trainingType = it)
            }
            AnalyticsHelper.onClassDetailsViewed(this.analyticsViewModel.getAnalyticsType(it), args.classId)
        }
        this.analyticsViewModel.trackAnalytics(trainingType, args.classId)

        // The survey shows only when the watched-class count equals the threshold or the threshold
        // plus 2, so a threshold of 3 allows counts 3 and 5. It also needs a threshold to be set,
        // the survey to be enabled and pending, a non-empty URL and a completed video.
        val surveyType = sessionDataSource.getWatchedClassesCount()
        val numberOfSurveyCompletions = sessionDataSource.getSurveyThreshold()
        if (numberOfSurveyCompletions != null &&
            sessionDataSource.isSurveyEnabled() &&
            sessionDataSource.isSurveyPending() &&
            (surveyType == numberOfSurveyCompletions.toInt() || surveyType == (numberOfSurveyCompletions.toInt() + 2)) &&
            sessionDataSource.getSurveyUrl().isNotEmpty() &&
            (videoCompleted == true || sessionDataSource.isVideoCompleted())
        ) {
            TrainingSelectionDialogFragment().show(childFragmentManager, null)
        }
    }

    /**
     * Logs that the survey was shown.
     */
    override fun trackStartClick() {
        AnalyticsHelper.onSurveyShowed()
    }

    /**
     * Logs that the survey was skipped.
     */
    override fun trackPauseClick() {
        AnalyticsHelper.onSurveySkipButtonClicked()
    }

    /**
     * Restores the playlist ids and the completed flag. Without saved state the flag becomes false
     * rather than null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.getStringArrayList(KEY_PLAYLIST_IDS)?.let { playlistIds.addAll(it) }
        videoCompleted = savedInstanceState?.getBoolean(KEY_VIDEO_COMPLETED) ?: false
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(
        menu: Menu,
        inflater: MenuInflater,
    ) {
        super.onCreateOptionsMenu(menu, inflater)
        // The menu is cleared first, so only the calendar toolbar items appear on this screen.
        menu.clear()
        inflater.inflate(R.menu.calendar_menu_toolbar, menu)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // An empty class id navigates to the home graph that matches the orientation mode, but the
        // view is still inflated and returned below.
        if (args.classId.isEmpty()) {
            findNavController()
                .navigateSafe(if (isPortraitOnly) R.id.nav_graph__new_home_feature else R.id.nav_graph__home_feature)
        }
        val root = inflater.inflate(R.layout.fragment_classes_details, container, false)

        // - - - Instantiate content
        root.findViewById<AppBarLayout>(R.id.classes_details__container__appbar)
        appbarContent = root.findViewById(R.id.classes_details__container__appbar_content)
        tabContainer = root.findViewById(R.id.classes_details__container__tab)
        rootContainer = root.findViewById(R.id.classes_details__container__root)
        shareButton = root.findViewById(R.id.classes_details__img__icon_shared_content)
        backButton = root.findViewById(R.id.classes_details__img__icon_back)
        downloadIcon = root.findViewById(R.id.classes_details__img__icon_download)
        favoriteIcon = root.findViewById(R.id.classes_details__img__icon_add_favorite)
        veil = root.findViewById(R.id.classes_details__view__veil)
        levelLabel = root.findViewById(R.id.classes_details__label__level)
        levelValue = root.findViewById(R.id.classes_details__label__level_value)
        daysLabel = root.findViewById(R.id.classes_details__label__days)
        daysValue = root.findViewById(R.id.classes_details__label__days_value)
        secondElementLabel = root.findViewById(R.id.classes_details__label__second_element)
        secondElementValue = root.findViewById(R.id.classes_details__label__second_element_value)
        buttonsContainer = root.findViewById(R.id.classes_details__container__buttons)
        startButtonContainer = root.findViewById(R.id.classes_details__btn__start)
        startIcon = root.findViewById(R.id.classes_details__img__start)
        startLabel = root.findViewById(R.id.classes_details__label__start)
        continueButton = root.findViewById(R.id.confirm_buttons__btn__continue)
        giveUpButton = root.findViewById(R.id.confirm_buttons__btn__give_up)
        backgroundImage = root.findViewById(R.id.classes_details__img__background)
        playerView = root.findViewById(R.id.classes_details__player__main)
        workoutsShimmer =
            root.findViewById(R.id.classes_details__include__workouts_shimmer_skeleton)
        sessionsShimmer =
            root.findViewById(R.id.classes_details__include__sessions_shimmer_skeleton)
        separator = root.findViewById(R.id.classes_details__view__separator)
        tabLayout = root.findViewById(R.id.classes_details__tab__main)
        viewPager = root.findViewById(R.id.classes_details__pager__main)
        // The view returned is this inflation, not the result of super.onCreateView.
        super.onCreateView(inflater, container, savedInstanceState)
        return root
    }

    /**
     * Trash opens the delete dialog. Home clears the no-connection flag and navigates up, the same
     * as the back button.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        when (item.itemId) {
            R.id.calendar_menu_trash_icon -> {
                DeleteDialogFragment().show(childFragmentManager, null)
                true
            }

            android.R.id.home -> {
                sessionDataSource.setShowNoConnectionScreen(false)
                findNavController().navigateUp()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }

    /**
     * The type code is saved, as an empty string when null, so onViewCreated can restore the type
     * when the navigation argument is empty.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putStringArrayList(KEY_PLAYLIST_IDS, ArrayList(playlistIds))
        outState.putBoolean(KEY_VIDEO_COMPLETED, videoCompleted ?: sessionDataSource.isVideoCompleted())
        outState.putString(KEY_TRAINING_TYPE, trainingType?.code ?: "")
        super.onSaveInstanceState(outState)
    }

    /**
     * Marks the details screen as no longer active in the session.
     */
    override fun onStop() {
        super.onStop()
        sessionDataSource.setDetailsScreenActive(false)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // The navigation argument wins when it is non-empty. Otherwise the saved code is used, and
        // an empty string when neither exists.
        val arg = args.trainingTypeCode.ifEmpty { null } ?: savedInstanceState?.getString(KEY_TRAINING_TYPE) ?: ""

        trainingType = TrainingType.newInstance(arg)

        // A deep link overrides the type by checking its URL in this order: howtos, challenges,
        // workouts, sessions. The first match wins, so a URL containing both challenges and
        // workouts becomes Challenge, and a URL with no match keeps the earlier type.
        arguments?.getParcelable<Intent>(NavController.KEY_DEEP_LINK_INTENT)?.let { intent ->
            val dataString = intent.dataString

            if (dataString?.contains("howtos") == true) {
                trainingType = TrainingType.HowTo
            } else if (dataString?.contains("challenges") == true) {
                trainingType = TrainingType.Challenge
            } else if (dataString?.contains("workouts") == true) {
                trainingType = TrainingType.Workout
            } else if (dataString?.contains("sessions") == true) {
                trainingType = TrainingType.Video
            }
        }

        // - - - Link viewModel observers
        viewModel.trainingDetail.observe(viewLifecycleOwner, trainingDetailObserver)
        // All observers are tied to the view lifecycle, so they are removed when the view is
        // destroyed and added again with the next view.
        viewModel.trainingDetailError.observe(viewLifecycleOwner, errorObserver)
        viewModel.downloadAction.liveEvent().observe(viewLifecycleOwner, downloadObserver)
        viewModel.favoriteAction.liveEvent().observe(viewLifecycleOwner, favoriteObserver)
        // Workout and challenge enrolment each get their own observer instance.
        viewModel.workoutEnrolledState.observe(viewLifecycleOwner, EnrolmentObserver(this))
        viewModel.challengeEnrolledState.observe(viewLifecycleOwner, EnrolmentObserver(this))

        // - - - Observe download progress
        val liveData = viewModel.classDownloadUseCase.getDownload(args.classId).asLiveData()
        // A null emission counts as 0 progress. At 100 or more the icon's background switches to
        // the completed drawable, and the progress value is applied on every emission.
        liveData.observe(viewLifecycleOwner) {
            downloadProgress =
                if (it != null) {
                    it.downloadProgress
                } else {
                    0
                }
            if (downloadProgress >= 100) {
                downloadIcon?.setBackgroundResource(R.drawable.ic_download_filled_completed)
            }
            downloadIcon?.progress = downloadProgress
        }
        // - - - Configure remaining views
        backButton?.setOnClickListener {
            // Clears the no-connection flag before leaving, as the home menu item does.
            sessionDataSource.setShowNoConnectionScreen(false)
            findNavController().navigateUp()
        }
    }

    /**
     * Ignored values need no handling on this screen.
     */
    override fun onIgnored(value: Any?) {
    }

    /**
     * Replaces the stored ids and the detail's (which the heart's sheet is given) and shows the
     * saved icon when the class belongs to at least one playlist.
     */
    override fun onPlaylistsChanged(
        name: String,
        ids: ArrayList<String>,
    ) {
        playlistIds.clear()
        playlistIds.addAll(ids)
        // The detail is copied only when one is loaded. Setting the value notifies the detail
        // observers again with the new playlist ids.
        viewModel.trainingDetail.value?.let { viewModel.trainingDetail.value = it.copy(playlistIds = ids) }
        favoriteIcon?.setImageResource(if (ids.isEmpty()) R.drawable.ic_not_saved else R.drawable.ic_saved)
        sessionDataSource.setFavoritesChanged(true)
    }

    /**
     * Workouts and challenges use the workouts skeleton. Every other type, and a null type, uses
     * the sessions skeleton.
     */
    fun getSkeletonView(): ConstraintLayout? {
        if (trainingType is TrainingType.Workout || trainingType is TrainingType.Challenge) {
            return workoutsShimmer
        }
        return sessionsShimmer
    }

    /**
     * A new download starts only when no progress is recorded. Otherwise a snackbar reports either
     * that the class is already downloaded, at 100 or more, or still downloading, as at 45.
     */
    fun downloadTraining(item: TrainingDetailVo) {
        if (downloadProgress <= 0) {
            val imageUrl = item.landscapeImageUrl
            val request =
                DownloadRequest(
                    codeType = item.id,
                    disciplineId = item.sportId,
                    discipline = item.disciplineName,
                    gender = item.disciplineId,
                    title = item.title,
                    featured = item.featured,
                    level = item.level,
                    intensity = item.intensity,
                    trainer = item.trainer.name,
                    durationMillis = item.duration ?: 0,
                    videoUrl = item.videoMp4Url,
                    imageUrl = imageUrl,
                    videoHlsUrl = item.mainLanguage,
                )
            // Without a context neither the download nor the image load starts. The request is the
            // image load's target, and onImageLoaded receives it back as data.
            context?.let {
                OyshoDownloadService.addDownload(it, request)
                imageLoaderHelper.loadBitmap(
                    context = it,
                    uri = Uri.parse(imageUrl),
                    callback = this,
                    target = request,
                )
            }
        } else {
            if (downloadProgress >= 100) {
                view?.let { SnackbarUtils.showMessage(it, getString(R.string.class_download_already_downloaded), null, null) }
            } else {
                view?.let { SnackbarUtils.showMessage(it, getString(R.string.class_downloading), null, null) }
            }
        }
    }

    /**
     * The detail's tabs, once per view: the classes of a workout or challenge, the description, and
     * the products of the class's collection when it names one. Each page shares this view model.
     */
    fun setupTabs(item: TrainingDetailVo) {
        // Returns early while an adapter is set, so repeated detail updates build the tabs only
        // once per view.
        val pager = viewPager ?: return
        val tabs = tabLayout ?: return
        if (pager.adapter != null) return
        // A detail with no workout or challenge days and an empty collection id gets only the
        // description tab.
        val items = listOfNotNull(
            TabItem(localizableManager.getString(R.string.class_details_classes).toString(), 0)
                .takeIf { item.workoutDays != null || item.challengeDays != null },
            TabItem(localizableManager.getString(R.string.class_details_description).toString(), 1),
            TabItem(localizableManager.getString(R.string.class_details_products).toString(), 2)
                .takeIf { item.collectionId.isNotEmpty() },
        )
        // Each page is chosen by its tab type, 0 for classes, 1 for description and 2 or anything
        // else for products. Every page gets the same id, type code and collection id.
        pager.adapter = TabsAdapter(this, items) { position ->
            when (items[position].type) {
                0 -> ClassesSectionFragment()
                1 -> DescriptionSectionFragment()
                else -> ProductListSectionFragment()
            }.apply {
                arguments = Bundle().apply {
                    putString("KEY_ID", item.id)
                    putString("KEY_TRAINING_TYPE", trainingType?.code.orEmpty())
                    putString("KEY_BUNDLE_COLLECTION_ID", item.collectionId)
                }
            }
        }
        // The mediator is kept so that clearBindings can detach it.
        tabLayoutMediator = TabLayoutMediator(tabs, pager) { tab, position -> tab.text = items[position].title }.also { it.attach() }
    }

    /**
     * Shows the button area with the start button and hides continue and give up.
     */
    fun hideActionButtons() {
        setViewsVisibility(true, buttonsContainer, startButtonContainer)
        listOf(continueButton, giveUpButton).forEach { it?.visibility = View.GONE }
    }

    override fun onImageLoaded(
        imageBitmap: Bitmap?,
        data: Any?,
    ) {
        // Data that is not a DownloadRequest, or a null bitmap, is ignored. Otherwise the image is
        // stored for that download.
        val request = data as? DownloadRequest ?: return
        if (imageBitmap != null) {
            context?.let {
                OyshoDownloadService.saveClassImage(context = it, bitmap = imageBitmap, request = request)
            }
        }
    }

    override fun navigateToPlayer() {
        // The survey is marked answered before navigation, so it is no longer pending on the next
        // onResume.
        AnalyticsHelper.onSurveyAnswerButtonClicked()
        sessionDataSource.markSurveyAnswered()
        val navController = findNavController()
        var uri = Uri.parse(sessionDataSource.getSurveyUrl())
        // When adding the default query parameters throws, the survey URL is opened unchanged.
        try {
            val builder = uri.buildUpon()
            appendQueryParameters(builder, uri, defaultQueryParameters())
            uri = builder.build()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        navController.navigateSafe(ActionToWebView(uri.toString()))
    }

    /**
     * type is 0 for the classes tab, 1 for the description and 2 for products, and
     * trackChallengeStart reads it for the current page.
     */
    data class TabItem(val title: String, val type: Int)

    /**
     * Bundle keys for the playlist ids, the completed flag and the training type code kept in the
     * saved state.
     */
    private companion object {
        const val KEY_PLAYLIST_IDS = "KEY_PLAYLIST_IDS"
        const val KEY_VIDEO_COMPLETED = "KEY_VIDEO_COMPLETED"
        const val KEY_TRAINING_TYPE = "KEY_TRAINING_TYPE"
    }
}
