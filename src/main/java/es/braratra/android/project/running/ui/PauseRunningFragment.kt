/*
 * Pause screen of a run: it shows the paused run's figures and a map, and lets the user save,
 * delete or resume the run from the stop sheet or from watch messages. The run figures come from
 * the shared running view model's live data, which also holds the latest track in currentRunning.
 * Saving flows through the view model: its running-challenge resource reaches asyncResultObserver.
 * On success the observer stores the challenges, finishes the run and, once the local data state
 * leaves Loading, pops the whole running graph. Delete follows the same close-on-local-data path.
 */
package es.braratra.android.project.running.ui

import es.braratra.android.project.common.ui.NavHostActivityInterface
import es.braratra.android.project.data.model.runningChallenge.RunningChallengeBo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import session.SessionHolder
import com.google.android.gms.wearable.MessageClient
import com.google.android.gms.wearable.MessageEvent
import com.google.android.gms.wearable.Wearable
import com.inditex.oyshotwu.R
import databinding.RunningPauseBinding
import es.braratra.android.project.common.ui.BaseMapFragment
import es.braratra.android.project.common.ui.BaseViewModel
import es.braratra.android.project.common.widget.LoadingProgressBar
import es.braratra.android.project.commonfeatures.helpers.MeasureHelper
import es.braratra.android.project.data.model.appconfig.SportTrackStatus
import es.braratra.android.project.common.extension.navigateSafe
import es.braratra.android.project.data.model.sportTrack.SportTrackBo
import es.braratra.android.project.data.repository.util.Resource
import es.braratra.android.project.running.viewmodel.RunningAnalyticsViewModel
import es.braratra.android.project.running.viewmodel.RunningViewModel
import es.braratra.android.project.running.widget.TWUChronometer
import javax.inject.Inject
import map.MapController
import factory.ViewModelFactory

/**
 * Also acts as the stop sheet's callback target and as a wearable message listener; the listener
 * is added in onViewCreated and removed by unregisterWearListener.
 */
class PauseRunningFragment : BaseMapFragment<RunningPauseBinding>(),
    StopRunningDialogListener,
    MessageClient.OnMessageReceivedListener {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<RunningViewModel>

    @Inject
    lateinit var analyticsViewModelFactoryPause: ViewModelFactory<RunningAnalyticsViewModel>

    private var mapTypeButton: ImageView? = null

    private var chronometerTime: TWUChronometer? = null

    private var kmValue: TextView? = null

    private var kmLabel: TextView? = null

    private var kcalValue: TextView? = null

    private var paceValue: TextView? = null

    private var settingsButton: ImageView? = null

    private var stopButton: ImageView? = null

    private var playButton: ImageView? = null

    private var mapButton: ImageView? = null

    private var loadingProgressBar: LoadingProgressBar? = null

    // Scoped to the running navigation graph when a nav controller is available
    private val viewModel: RunningViewModel by lazy {
        // getBackStackEntry throws if the running graph is not on the back stack, so this must
        // first be read while the fragment sits inside that graph; all of the graph's screens then
        // share one instance.
        ViewModelProvider(
            findNavController().let {
                it.getBackStackEntry(R.id.nav_graph__running_feature)
            }, viewModelFactory
        ).get(RunningViewModel::class.java)
    }

    /**
     * Scoped to this fragment, so each pause screen instance gets its own analytics view model.
     */
    private val analyticsViewModelPause: RunningAnalyticsViewModel by lazy {
        val factory = analyticsViewModelFactoryPause
        ViewModelProvider(this, factory).get(
            RunningAnalyticsViewModel::class.java
        )
    }

    /**
     * Latest track shown on screen, handed to finishRunning on save and on the watch's finish
     * messages; null until the first track arrives.
     */
    private var currentRunning: SportTrackBo? = null

    /** Shows the figures of the run, kept in the trainings table, on the pause screen. */
    private val runningStateObserver = androidx.lifecycle.Observer<Any?> { value ->
        val track = value as? SportTrackBo
        // Null or non-track values leave both currentRunning and the displayed figures unchanged.
        currentRunning = track ?: return@Observer
        chronometerTime?.setTime(track.duration.toLong())
        kmValue?.text = MeasureHelper.formatDistance(track.distance)
        // The unit text depends on the label's own context.
        kmLabel?.let { it.text = MeasureHelper.getDistanceUnit(it.context) }
        kcalValue?.text = track.totalCalories.toString()
        paceValue?.text = MeasureHelper.formatPace(track.paceKm)
    }

    /** The result of saving the run: on success the run ends and the running screens close. */
    private val asyncResultObserver = androidx.lifecycle.Observer<Resource<*>> { result ->
        when (result) {
            is Resource.Loading -> loadingProgressBar?.visibility = View.VISIBLE
            is Resource.Success -> {
                loadingProgressBar?.visibility = View.GONE
                // The running challenges this run completed: the host offers their promotion once
                // the running screens are closed.
                viewModel.sessionDataSource.setRunningChallenges((result.data as? List<*>).orEmpty().filterIsInstance<RunningChallengeBo>())
                viewModel.finishRunning(currentRunning, "mobile")
                // The screens close once the stored run is deleted: the pop clears the view model
                // and cancels the delete it launched.
                viewModel.localDataState.observe(viewLifecycleOwner) {
                    // Any non-Loading state, error included, closes the screens; if the live data
                    // already holds such a value, LiveData delivers it at once on observe.
                    if (it is Resource.Loading) return@observe
                    findNavController().popBackStack(R.id.nav_graph__running_feature, true)
                    (activity as? NavHostActivityInterface)?.showRunningChallengePromotion()
                }
            }
            else -> loadingProgressBar?.visibility = View.GONE
        }
    }


    fun finishHost(): Boolean {
        // Does nothing to the activity when the fragment is detached, yet still reports true.
        activity?.finish()
        return true
    }

    override fun getViewModel(): BaseViewModel {
        return viewModel
    }

    fun refreshData() {
        restoreState()
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): RunningPauseBinding {
        return RunningPauseBinding.inflate(inflater, container, false)
    }

    fun unregisterWearListener() {
        // Does nothing when detached, so the listener then stays registered.
        context?.let {
            Wearable.getMessageClient(it).removeListener(this)
        }
    }

    /**
     * The run's location updates and status are restored as the view model keeps them.
     */
    fun restoreState() {
        // Skipped when the fragment is detached.
        context?.let { viewModel.onViewResumed(it, false) }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the figures are restored after returning from the map or
        // settings screens.
        restoreState()
    }

    fun stopSession() {
        // Stopping does not end the run; the run ends only through one of the sheet's choices.
        showDialog()
    }

    override fun saveRunning() {
        // The outcome arrives later through the running-challenge live data observed by
        // asyncResultObserver.
        viewModel.onSavePressed()
    }

    override fun deleteRunning() {
        viewModel.sendFinishDeleteRunning()
        viewModel.finishRunning(null, "mobile")
        // finishRunning resets only a phone run's copy: a watch run's stored copy is deleted here too.
        // As Save does, the screens close once that work is done (the stored run deleted): the pop
        // clears the view model and cancels the coroutines it launched.
        if (viewModel.sessionDataSource.isWearRunning()) viewModel.removeRunningLocalData()
        // Each call adds another observer; any non-Loading value, including one already held, pops
        // the running graph inclusively.
        viewModel.localDataState.observe(viewLifecycleOwner) { if (it !is Resource.Loading) findNavController().popBackStack(R.id.nav_graph__running_feature, true) }
    }

    override fun resumeRunning() {
        viewModel.resumeRunning()
        // Pops only this screen, returning to the one that opened it.
        findNavController().popBackStack()
    }


    override fun createMapConfig(): FragmentConfig? {
        // The padding dimension is converted to pixels and truncated to an int.
        return FragmentConfig(
            R.id.running_pause__map,
            resources.getDimension(R.dimen.running_map_padding).toInt()
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val rootView = inflater.inflate(R.layout.fragment__running_pause, container, false)

        val map = rootView.findViewById<FragmentContainerView>(R.id.running_pause__map)
        mapTypeButton = rootView.findViewById(R.id.running_pause_map__button__type)
        chronometerTime = rootView.findViewById(R.id.running_pause__text__time_value)
        val timeInMin = rootView.findViewById<TextView>(R.id.running_pause__text__time)
        kmValue = rootView.findViewById(R.id.running_pause__text__km_value)
        kmLabel = rootView.findViewById(R.id.running_pause__text__km)
        kcalValue = rootView.findViewById(R.id.running_pause__text__kcal_value)
        val kcal = rootView.findViewById<TextView>(R.id.running_pause__text__kcal)
        paceValue = rootView.findViewById(R.id.running_pause__text__pace_value)
        val pace = rootView.findViewById<TextView>(R.id.running_pause__text__pace)
        settingsButton = rootView.findViewById(R.id.running__pause_button__settings)
        stopButton = rootView.findViewById(R.id.running_pause__button__stop)
        playButton = rootView.findViewById(R.id.running_pause__button__play)
        mapButton = rootView.findViewById(R.id.running_pause__button__map)
        // The views are kept in nullable fields, so later calls on them simply do nothing if a
        // lookup found no view.
        loadingProgressBar = rootView.findViewById(R.id.loading_view)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val runningChallenges =
            viewModel.runningChallenges as LiveData<Resource<*>>
        // Both observers follow the view lifecycle and stop when the view is destroyed.
        runningChallenges.observe(viewLifecycleOwner, asyncResultObserver)
        viewModel.getRunningLiveData().observe(viewLifecycleOwner, runningStateObserver)

        context?.let {
            // Watch messages can finish or resume the run while the view exists.
            Wearable.getMessageClient(it).addListener(this)
        }


        stopButton?.setOnClickListener { stopSession() }
        mapButton?.setOnClickListener {
            findNavController().navigateSafe(R.id.mapFragment)
        }
        playButton?.setOnClickListener {
            resumeRunning()
        }
        settingsButton?.setOnClickListener {
            findNavController().navigateSafe(
                PauseRunningFragmentDirections.showSettingsFragment()
            )
        }
        mapTypeButton?.setOnClickListener {
            val session = SessionHolder.session
            // getMapType() % 2 + 1 cycles the stored type: 1 gives 2 and 2 gives 1; here only the
            // stored value and the button icon change.
            session.setMapType(session.getMapType() % 2 + 1)
            toggleMapType()
        }
        // Sends the pause-screen analytics event on every view creation, including when returning
        // to this screen.
        analyticsViewModelPause.onPauseScreen()
    }

    /** The stop sheet (save, delete or continue), with this screen as its listener. */
    fun showDialog() {
        StopRunningBottomSheetDialogFragment().show(childFragmentManager, null)
    }

    override fun onMapReady(mapController: MapController) {
        super.onMapReady(mapController)
        // The map can become ready after the view is gone, and then neither the map type nor the
        // button is touched.
        if (view != null) {
            mapController.map.mapType = SessionHolder.session.getMapType()

            toggleMapType()
        }
    }

    override fun onMessageReceived(messageEvent: MessageEvent) {
        // Both finish paths make the same call tagged "wear"; unknown paths are ignored.
        when (messageEvent.path) {
            "wear_key_finish_running" -> {
                viewModel.finishRunning(currentRunning, "wear")

            }
            "wear_key_finish_save_running" -> {
                viewModel.finishRunning(currentRunning, "wear")
            }
            "wear_key_resume_running" -> {
                resumeRunning()
            }
        }
    }

    /**
     * Sets the button icon from the stored map type; any value other than 2 gets the default icon.
     */
    private fun toggleMapType() {
        val session = SessionHolder.session
        val background: Int
        // Map type 2 is the satellite view
        if (session.getMapType() == 2) {
            background = R.drawable.map_type_satellite
        } else background = R.drawable.map_type
        // Without a context the button's background is cleared.
        mapTypeButton?.background = context?.let {
            ContextCompat.getDrawable(
                it,
                background
            )
        }
    }
}
