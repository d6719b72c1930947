package es.braratra.android.project.running.ui

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.gms.internal.cast.r1_2
import com.google.android.gms.wearable.b_2
import com.google.android.gms.wearable.d_2
import com.google.android.gms.wearable.internal.zzgp
import com.inditex.oyshotwu.R
import com.spotify.protocol.types.Empty
import bp.RunningBinding
import op.TrackListener
import factory.ViewModelFactory
import es.braratra.android.project.common.extension.navigateSafe
import es.braratra.android.project.common.ui.BaseFragment
import es.braratra.android.project.common.widget.LoadingProgressBar
import es.braratra.android.project.commonfeatures.ui.dialogs.SettingsBottomSheetDialogFragment
import es.braratra.android.project.data.model.appconfig.SportTrackStatus
import es.braratra.android.project.data.model.running.RunningMusicBo
import es.braratra.android.project.data.model.runningChallenge.RunningChallengeBo
import es.braratra.android.project.data.repository.util.AsyncResult
import es.braratra.android.project.home.ui.fragment.NavigateBackObserverAdapter
import es.braratra.android.project.home.ui.fragment.SuccessObserverAdapter
import es.braratra.android.project.myactivity.ui.fragment.ChallengesObserverAdapter
import es.braratra.android.project.myactivity.ui.fragment.FlowObserverAdapter
import es.braratra.android.project.running.viewmodel.RunningAnalyticsViewModel
import es.braratra.android.project.running.viewmodel.RunningViewModel
import es.braratra.android.project.running.widget.TWUChronometer
import es.braratra.android.project.spotify.manager.spotify.SpotifyManager
import es.braratra.android.project.spotify.manager.spotify.TWUSpotifyView
import javax.inject.Inject

class RunningFragment : BaseFragment<RunningBinding>(), b_2.a_2,
    TrackListener {

    private val navArgs: RunningMapFragmentArgs by navArgs()

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<RunningViewModel>

    @Inject
    lateinit var analyticsViewModelFactory: ViewModelFactory<RunningAnalyticsViewModel>

    // Shared with the running feature graph when a NavController is available
    private val runningViewModel: RunningViewModel by lazy {
        val factory = viewModelFactory
        val navController = getNavControllerHost()?.getNavController()
        if (navController != null) {
            // getBackStackEntry throws IllegalArgumentException when the running feature graph is
            // not on the back stack. Every fragment in that graph gets the same RunningViewModel
            // instance.
            ViewModelProvider(navController.getBackStackEntry(R.id.nav_graph__running_feature), factory)
                .get(RunningViewModel::class.java)
        } else {
            ViewModelProvider(this, factory).get(RunningViewModel::class.java)
        }
    }

    // Always scoped to this fragment
    private val analyticsViewModel: RunningAnalyticsViewModel by lazy {
        val factory = analyticsViewModelFactory
        getNavControllerHost()?.getNavController()
        ViewModelProvider(this, factory).get(RunningAnalyticsViewModel::class.java)
    }

    private var timeChronometer: TWUChronometer? = null
    private var kmValueView: TextView? = null
    private var kmLabelView: TextView? = null
    private var kcalValueView: TextView? = null
    private var paceValueView: TextView? = null
    private var settingsButton: ImageView? = null
    private var pauseButton: ImageView? = null
    private var mapButton: ImageView? = null
    private var musicSpotifyView: TWUSpotifyView? = null
    private var loadingProgressBar: LoadingProgressBar? = null

    private var isFirstResume = false
    private var spotifyConnection: SpotifyManager? = null

    override fun getFragmentViewModel(): RunningViewModel {
        return runningViewModel
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): RunningBinding {
        return RunningBinding.inflate(inflater, parent, false)
    }

    override fun clearBindings() {
        this.context?.let { ctx ->
            with(runningViewModel) {
                val sessionDataSource = sessionDataSource

                // The service is unbound only when the session is not started, the device is on
                // Android O or later, the session is not paused and the data source reports a
                // connection. unbindService throws IllegalArgumentException for a connection that
                // is not bound, so the isConnected check must stay.
                if (!sessionDataSource.isStarted()
                    && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ) {
                    // Stop service
                    if (!sessionDataSource.isPaused()) {// Do not try to unbind if is already paused
                        if (sessionDataSource.isConnected()) {
                            ctx.unbindService(serviceConnection)
                        }
                    }
                }
            }
            // Called on the same object onViewCreated passed to d_2.a(it).e(this). Nothing runs
            // when the context is already null.
            d_2.a(ctx).f(this)
        }
    }

    /**
     * False when there is no current destination.
     */
    private val isOnRunningDestination: Boolean
        get() = findNavController().currentDestination?.id == R.id.runningFragment

    private val stateObserver = Observer<RunningState> { state ->
        when (state) {
            is RunningState.Data -> {
                timeChronometer?.updateTime(state.timeInMillis)
                // When distance is unavailable, both its label and its value are hidden, not just
                // the number.
                if (state.distance.isDistanceAvailable()) {
                    kmLabelView?.text = state.distance.unit.name
                    kmValueView?.text = state.distance.value
                } else {
                    kmLabelView?.visibility = View.GONE
                    kmValueView?.visibility = View.GONE
                }
                if (state.kcal.isAvailable()) {
                    kcalValueView?.text = state.kcal.kcal
                } else {
                    kcalValueView?.visibility = View.GONE
                }
                if (state.pace.isAvailable()) {
                    paceValueView?.text = state.pace.value
                } else {
                    paceValueView?.visibility = View.GONE
                }
            }
            is RunningState.ControlEvent -> {
                when (state) {
                    is RunningState.ControlEvent.NavigateToSettings -> {
                        showSettings(state.data)
                    }
                    is RunningState.ControlEvent.NavigateToBack -> findNavController().popBackStack()
                    is RunningState.ControlEvent.ClosePauseDialog -> {
                        val modal = childFragmentManager.findFragmentByTag("RUNNING_SETTINGS_BOTTOM_SHEET_TAG") as? SettingsBottomSheetDialogFragment
                        modal?.dismiss()
                    }
                    is RunningState.ControlEvent.NavigateToNoGPS -> {
                    }
                    is RunningState.ControlEvent.ShowInvalidSpeedDialog -> {
                    }
                }
            }
            RunningState.Stopping -> onStopping()
            RunningState.Loading -> {
                loadingProgressBar?.showLoading()
            }
            RunningState.Success -> {
                loadingProgressBar?.dismissLoading()
            }
            RunningState.PauseDialog -> findNavController().navigate(
                RunningMapFragmentDirections.toPauseFragment(
                    sportId = navArgs.sportId,
                    categoryId = navArgs.categoryId
                )
            )
        }
    }
    private val successObserver = SuccessObserverAdapter(this, 1)

    private fun onStopping() {
        // Only the flag is set here. Clearing the session is left to the view model.
        runningViewModel.isStopped = true
    }

    private val navigateBackObserver = NavigateBackObserverAdapter(this, 1)
    private val musicObserver = ObserveDraftCallable(this)
    private val challengesObserver = ChallengesObserverAdapter(this, 1)
    private val flowObserver = FlowObserverAdapter(this, 1)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A run the user left paused reopens straight on the pause screen.
        val sessionDataSource = r1_2.a
        if (sessionDataSource.currentSportTrackStatus() is SportTrackStatus.UserPaused) {
            val currentDestination = findNavController().currentDestination
            // Skips the redirect when the pause screen is already the current destination, so it
            // is not pushed twice. A null destination still redirects.
            if (currentDestination == null || currentDestination.id != R.id.pauseFragment) {
                findNavController().navigateSafe(
                    RunningPauseDirections.toPauseFragment(
                        sportId = navArgs.sportId,
                        categoryId = navArgs.categoryId
                    )
                )
            }
        }
        runningViewModel.loadData()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(
            R.layout.fragment__running,
            container,
            false
        ).apply {
            timeChronometer = findViewById(R.id.running__text__time_value)
            val timeLabelView = findViewById<TextView>(R.id.running__text__time)
            /// km
            kmValueView = findViewById(R.id.running__text__km_value)
            kmLabelView = findViewById(R.id.running__text__km)
            /// kcal
            kcalValueView = findViewById(R.id.running__text__kcal_value)
            val kcalLabelView = findViewById<TextView>(R.id.running__text__kcal)
            /// pace
            paceValueView = findViewById(R.id.running__text__pace_value)
            val paceLabelView = findViewById<TextView>(R.id.running__text__pace)
            /// ppm
            val ppmValueView = findViewById<TextView>(R.id.running__text__ppm_value)
            val ppmLabelView = findViewById<TextView>(R.id.running__text__ppm)
            /// buttons
            settingsButton = findViewById(R.id.running__button__settings)
            pauseButton = findViewById(R.id.running__button__pause)
            mapButton = findViewById(R.id.running__button__map)
            /// spotify
            musicSpotifyView = findViewById(R.id.running__music_spotify)
            // loading
            loadingProgressBar = findViewById(R.id.loading_view)
        }
    }

    override fun onResume() {
        super.onResume()
        context?.let {
            runningViewModel.start(it, isFirstResume)
        }
        analyticsViewModel.onRunningScreenShowed()
        // The Spotify view is shown only when both music and Spotify are enabled. initValues runs
        // again on every resume, before the view is made visible.
        musicSpotifyView?.visibility =
            if (r1_2.a.isMusicEnabled() && r1_2.a.isSpotifyEnabled()) {
                musicSpotifyView?.initValues(this,
                    r1_2.a.isStarted()
                )
                View.VISIBLE
            } else {
                View.GONE
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Every observer is tied to viewLifecycleOwner, so it is removed when the view is
        // destroyed and is not added twice when the view is recreated.
        runningViewModel.stateLiveData().observe(viewLifecycleOwner, stateObserver)
        runningViewModel.musicStateHolder.liveData.observe(
            viewLifecycleOwner,
            musicObserver
        )
        (runningViewModel.getChallengesLiveData() as LiveData<AsyncResult<List<RunningChallengeBo>>>)
            .observe(viewLifecycleOwner, challengesObserver)
        runningViewModel.getFlowSource().flow().asLiveData()
            .observe(viewLifecycleOwner, flowObserver)
        (runningViewModel.getSuccessLiveData() as LiveData<AsyncResult<Boolean>>)
            .observe(viewLifecycleOwner, successObserver)

        context?.let {
            d_2.a(it).e(this)
        }
        // Reads the result from the saved state of the top back stack entry, which a destination
        // sets before popping back to this screen.
        findNavController().backQueue.lastOrNull()?.savedStateHandle
            ?.getLiveData<NavigateBackData>("NAVIGATE_BACK_RUNNING_RESULT_KEY")
            ?.observe(viewLifecycleOwner, navigateBackObserver)
        settingsButton?.setOnClickListener {
            runningViewModel.onSettingsClicked()
        }
        pauseButton?.setOnClickListener {
            onStopClicked()
        }
        mapButton?.setOnClickListener {
            context?.let {
                runningViewModel.requestPermissions(it) {
                    // The permission callback can run after navigation has moved on. Navigating
                    // with an action the current destination does not define throws, so it only
                    // runs while still on runningFragment.
                    if (isOnRunningDestination) {
                        findNavController().navigateSafe(
                            RunningStopDirections(
                                sportId = navArgs.sportId,
                                categoryId = navArgs.categoryId
                            )
                        )
                    }
                }
            }
        }
    }

    private fun onStopClicked() {
        analyticsViewModel.onRunningStopClicked()
        context?.let {
            // onFinishConfirmed runs from the requestPermissions callback, not directly. The stop
            // analytics event is sent before it, whatever the result.
            runningViewModel.requestPermissions(it) {
                runningViewModel.onFinishConfirmed()
            }
        }
    }

    private fun showSettings(data: MiniDashboardState) {
        if (data is MiniDashboardState.Data) {
            // One layout direction check is passed to every section.
            val isRtl = resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
            RunningSettingsBottomSheet.showSettings(
                parentFragmentManager,
                SettingsConfig.Data(
                    back = RunningSettingsBackNavigation(mainEventBroadcaster = listener?.analyticsEventBroadcaster),
                    settingsSections = listOfNotNull(
                        SettingsGPSSection(isRtl),
                        data.settings.takeIf { it.hasAudioForGuidedSession }?.let {
                            SettingsAudioGuidedSection(
                                isRtl = isRtl,
                                audioGuidedData = data.settings.cheerIconData
                            )
                        },
                        SettingsShareSection(isRtl),
                        SettingsMusicPlayerSection(isRtl),
                        SettingsEnergySaverSection(isRtl)
                    ),
                    primaryButton = RunningStopNavigation(
                        resume = ::onResumeClicked,
                        stop = ::onStopClicked,
                        pause = ::onPauseClicked,
                        analyticsCallback = { analyticsViewModel.onRunningScreenShowed() }
                    )
                )
            )
        }
    }

    override fun q(dataEvents: zzgp) {
        // Both finish keys end the run the same way. Keys not listed here are ignored.
        when (dataEvents.b) {
            "wear_key_finish_running" -> runningViewModel.finishRunning()
            "wear_key_finish_save_running" -> runningViewModel.finishRunning()
            "wear_key_pause_running" -> {
                // The paused status is stored before navigating, so a recreated fragment redirects
                // to the pause screen in onCreate.
                r1_2.a.setCurrentSportTrackStatus(SportTrackStatus.UserPaused.code)
                (childFragmentManager.findFragmentByTag("RUNNING_SETTINGS_BOTTOM_SHEET_TAG") as? SettingsBottomSheetDialogFragment)?.dismiss()
                // Same guard as the map button, so a wear pause sent while another screen is
                // showing does not navigate.
                if (isOnRunningDestination) {
                    findNavController().navigateSafe(
                        RunningPauseDirections.toPauseFragment(
                            sportId = navArgs.sportId,
                            categoryId = navArgs.categoryId
                        )
                    )
                }
            }
            //Spotify
            "wear_key_music_controller_skip_next" -> musicSpotifyView?.twuSpotifyManager?.serviceHolder?.let {
                // The skip is sent only when every holder in the chain is non-null. Otherwise the
                // wear command is dropped without notice.
                it.playerApiHolder?.playerApi?.sendEvent(
                    Empty::class.java,
                    "com.spotify.skip_next"
                )
            }
            "wear_key_music_controller_skip_previous" -> musicSpotifyView?.twuSpotifyManager?.serviceHolder?.let {
                it.playerApiHolder?.playerApi?.sendEvent(
                    Empty::class.java,
                    "com.spotify.skip_previous"
                )
            }
            "wear_key_music_controller_play_and_pause" -> {
                // Play and pause sends no player event here. It only refreshes the view's player
                // state.
                musicSpotifyView?.refreshPlayerState()
            }
        }
    }

    private fun onPauseClicked() {
        analyticsViewModel.onRunningPauseClicked()
    }

    private fun onResumeClicked() {
        runningViewModel.onResumeClicked()
        analyticsViewModel.onRunningProceedClicked()
    }

    override fun onMusicUpdated(bo: RunningMusicBo?) {
        runningViewModel.updateMusic(bo)
    }

    override fun isNoConnection(): Boolean {
        // Any report of no connection closes the whole activity, and this always returns true.
        activity?.finish()
        return true
    }

}
