/*
 * Shows the live figures of a run, wires the screen's buttons to navigation and reacts to commands
 * from a paired watch. The run view model is created lazily, and its state reaches the screen
 * through an observer that writes into view fields cached in onCreateView. onCreate sends the user
 * to the pause screen when the session is already user-paused, then starts a new run.
 * onViewCreated registers the observers against the view lifecycle and adds the wearable message
 * listener, which clearBindings later removes. Watch messages end the run, pause it or drive the
 * Spotify player, and song changes from the player are forwarded to the watch.
 */
package es.braratra.android.project.running.ui

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import session.SessionHolder
import com.google.android.gms.wearable.MessageClient
import com.google.android.gms.wearable.MessageEvent
import com.google.android.gms.wearable.Wearable
import com.inditex.oyshotwu.R
import com.inditex.oyshotwu.databinding.RunningBinding
import factory.ViewModelFactory
import es.braratra.android.project.common.extension.hasPermission
import es.braratra.android.project.common.extension.navigateSafe
import es.braratra.android.project.common.ui.BaseFragment
import es.braratra.android.project.common.widget.LoadingProgressBar
import es.braratra.android.project.commonfeatures.helpers.MeasureHelper
import es.braratra.android.project.data.model.appconfig.SportTrackStatus
import es.braratra.android.project.data.model.sportTrack.SportTrackBo
import es.braratra.android.project.running.viewmodel.RunningAnalyticsViewModel
import es.braratra.android.project.running.viewmodel.RunningViewModel
import androidx.fragment.app.DialogFragment
import es.braratra.android.project.running.widget.TWUChronometer
import es.braratra.android.project.data.model.running.RunningMusicBo
import es.braratra.android.project.spotify.manager.spotify.TWUSpotifyView
import com.spotify.protocol.types.Empty
import spotifyview.TrackListener
import javax.inject.Inject

/**
 * Acts as the wearable message listener for watch commands and as the track listener for Spotify
 * song changes.
 */
class RunningFragment : BaseFragment<RunningBinding>(), MessageClient.OnMessageReceivedListener,
    TrackListener {

    /**
     * Supplies the sportId and categoryId that are passed on to the pause and map screens.
     */
    private val navArgs: RunningMapFragmentArgs by navArgs()

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<RunningViewModel>

    @Inject
    lateinit var analyticsViewModelFactory: ViewModelFactory<RunningAnalyticsViewModel>

    // Shared with the running feature graph when a NavController is available
    private val runningViewModel: RunningViewModel by lazy {
        val factory = viewModelFactory
        val navController = findNavController()
        if (navController != null) {
            // Scoping to the back stack entry of the running feature graph lets destinations in
            // that graph that use the same scope get the same instance, so run state is kept while
            // moving between them.
            ViewModelProvider(navController.getBackStackEntry(R.id.nav_graph__running_feature), factory)
                .get(RunningViewModel::class.java)
        } else {
            ViewModelProvider(this, factory).get(RunningViewModel::class.java)
        }
    }

    // Always scoped to this fragment
    private val analyticsViewModel: RunningAnalyticsViewModel by lazy {
        val factory = analyticsViewModelFactory
        ViewModelProvider(this, factory).get(RunningAnalyticsViewModel::class.java)
    }

    private var timeChronometer: TWUChronometer? = null
    private var kmValueView: TextView? = null
    private var kmLabelView: TextView? = null
    private var kcalValueView: TextView? = null
    private var paceValueView: TextView? = null
    private var ppmValueView: TextView? = null
    private var settingsButton: ImageView? = null
    private var pauseButton: ImageView? = null
    private var mapButton: ImageView? = null
    private var musicSpotifyView: TWUSpotifyView? = null
    private var loadingProgressBar: LoadingProgressBar? = null

    private var isFirstResume = false

    override fun getFragmentViewModel(): RunningViewModel {
        return runningViewModel
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): RunningBinding {
        return RunningBinding.inflate(inflater, parent, false)
    }

    /**
     * The step service is unbound only when all of these hold: the session is not started, the
     * device runs API 26 or later, the session is not paused and the service is connected.
     */
    override fun clearBindings() {
        this.context?.let { ctx ->
            with(runningViewModel) {
                val sessionDataSource = sessionDataSource

                if (!sessionDataSource.isStarted()
                    && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ) {
                    // Stop service
                    if (!sessionDataSource.isPaused()) {// Do not try to unbind if is already paused
                        if (sessionDataSource.isConnected()) {
                            // The connection object belongs to the view model, so it has to be the
                            // one used for binding.
                            ctx.unbindService(stepUpdatesServiceConnection)
                        }
                    }
                }
            }
            // Called on the same object onViewCreated passed to addListener. Nothing runs
            // when the context is already null.
            Wearable.getMessageClient(ctx).removeListener(this)
        }
    }

    /**
     * Guards every navigation triggered by a button or a watch message, so that a second tap or
     * message does not navigate from some other destination.
     */
    private val isOnRunningDestination: Boolean
        get() = findNavController().currentDestination?.id == R.id.runningFragment

    /** Shows the figures of the run the view model keeps in the trainings table. */
    private val stateObserver = Observer<Any?> { value ->
        val track = value as? SportTrackBo
        // A value that is not a SportTrackBo, including null, is ignored, so the views keep the
        // last figures they showed.
        track ?: return@Observer
        timeChronometer?.setTime(track.duration.toLong())
        kmValueView?.text = MeasureHelper.formatDistance(track.distance)
        // The unit label is fetched again on each update from the label's own context, so it
        // follows whatever unit MeasureHelper reports at that moment.
        kmLabelView?.let { it.text = MeasureHelper.getDistanceUnit(it.context) }
        kcalValueView?.text = track.totalCalories.toString()
        paceValueView?.text = MeasureHelper.formatPace(track.paceKm)
        ppmValueView?.text = track.ppmAverage.toString()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val sessionDataSource = SessionHolder.session
        // When the session is already user-paused at creation, the pause screen is opened unless
        // it is already the current destination, which keeps it from being pushed twice.
        if (sessionDataSource.currentSportTrackStatus() is SportTrackStatus.UserPaused) {
            val currentDestination = findNavController().currentDestination
            if (currentDestination == null || currentDestination.id != R.id.pauseFragment) {
                findNavController().navigateSafe(
                    RunningPauseDirections.toPauseFragment(
                        sportId = navArgs.sportId,
                        categoryId = navArgs.categoryId
                    )
                )
            }
        }
        // Runs in both cases, including right after the redirect to the pause screen.
        runningViewModel.startNewRunning()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The views are looked up once here and kept in the nullable fields that the observer and
        // the click listeners write to.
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
            ppmValueView = findViewById(R.id.running__text__ppm_value)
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
            // The second argument is true when fine location permission is missing, for example
            // when the user revoked it while the app was in the background.
            runningViewModel.onViewResumed(it, !it.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION))
        }
        analyticsViewModel.onRunningScreenShowed()
        // Spotify controls appear only when both music and Spotify are enabled in the session, and
        // initValues runs before the view becomes visible, receiving whether the session has
        // started.
        musicSpotifyView?.visibility =
            if (SessionHolder.session.isMusicEnabled() && SessionHolder.session.isSpotifyEnabled()) {
                musicSpotifyView?.initValues(this, SessionHolder.session.isStarted())
                View.VISIBLE
            } else {
                View.GONE
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are tied to the view lifecycle, so they stop when the view is destroyed even
        // though the fragment itself may remain.
        runningViewModel.getRunningLiveData().observe(viewLifecycleOwner, stateObserver)
        // Each fix the location updates store tells the view model a location came (auto-pause).
        runningViewModel.getLocalLocationUseCase.getLocations().asLiveData()
            .observe(viewLifecycleOwner) { locations -> locations.data?.let(runningViewModel::newLocationReceived) }

        context?.let {
            // The listener is added each time a view is created, which pairs it with the removal
            // in clearBindings.
            Wearable.getMessageClient(it).addListener(this)
        }
        // Settings is reached through an action defined in PauseRunningFragmentDirections.
        settingsButton?.setOnClickListener {
            findNavController().navigateSafe(PauseRunningFragmentDirections.showSettingsFragment())
        }
        pauseButton?.setOnClickListener {
            onStopClicked()
        }
        mapButton?.setOnClickListener {
            // Navigating with an action the current destination does not define throws, so it only
            // runs while still on runningFragment.
            if (isOnRunningDestination) {
                // The map is opened by destination id, so the bundle keys sportId and categoryId
                // must match the argument names the map fragment reads.
                findNavController().navigateSafe(
                    R.id.mapFragment,
                    bundleOf("sportId" to navArgs.sportId, "categoryId" to navArgs.categoryId)
                )
            }
        }
    }

    /** The pause button: the run is paused and the pause screen opens. */
    private fun onStopClicked() {
        // The analytics event is logged first, then the run is paused in the view model, and only
        // then is the pause screen opened.
        analyticsViewModel.onRunningStopClicked()
        runningViewModel.pauseRunning()
        if (isOnRunningDestination) {
            findNavController().navigateSafe(
                RunningPauseDirections.toPauseFragment(
                    sportId = navArgs.sportId,
                    categoryId = navArgs.categoryId
                )
            )
        }
    }

    override fun onMessageReceived(messageEvent: MessageEvent) {
        // These path strings must match exactly what the watch sends, and any unknown path is
        // ignored.
        when (messageEvent.path) {
            "wear_key_finish_running" -> runningViewModel.finishRunning(null, "wear")
            "wear_key_finish_save_running" -> runningViewModel.finishRunning(null, "wear")
            "wear_key_pause_running" -> {
                // A pause from the watch writes the UserPaused code straight into the session
                // rather than calling pauseRunning. It then closes the settings bottom sheet if
                // one is showing and opens the pause screen.
                SessionHolder.session.setCurrentSportTrackStatus(SportTrackStatus.UserPaused.code)
                (childFragmentManager.findFragmentByTag("RUNNING_SETTINGS_BOTTOM_SHEET_TAG") as? DialogFragment)?.dismiss()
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
                // The command reaches the Spotify player as an event through the service holder,
                // and it is dropped if any link in that chain is null.
                it.playerApi?.sendEvent(Empty::class.java, "com.spotify.skip_next")
            }
            "wear_key_music_controller_skip_previous" -> musicSpotifyView?.twuSpotifyManager?.serviceHolder?.let {
                it.playerApi?.sendEvent(Empty::class.java, "com.spotify.skip_previous")
            }
            "wear_key_music_controller_play_and_pause" -> {
                // Play and pause are passed to the Spotify view, which refreshes its player state.
                musicSpotifyView?.refreshPlayerState()
            }
        }
    }

    /** The song the Spotify player moved to goes to the watch. */
    override fun onTrackChanged(value: RunningMusicBo) {
        // The song is sent to the watch through the view model.
        runningViewModel.sendSongToWatch(value)
    }

    override fun isNoConnection(): Boolean {
        // When there is no connection, the host activity is finished and true is reported to the
        // caller.
        activity?.finish()
        return true
    }

}
