/*
 * Draws the current run's route on a map, lets the user switch the map type or close the screen,
 * and lets a paired watch finish or pause the run. onCreateView inflates the layout and keeps the
 * two buttons. onViewCreated registers the fragment with the Wearable message client, wires the
 * buttons and logs the screen. onMapReady stores the map controller, applies the saved map type
 * and starts observing the running live data, and timerObserver then redraws the route on each
 * update. onDestroyView removes the watch listener and drops the controller. The map type lives in
 * SessionHolder.session and is read by onMapReady, the type button and updateMapTypeButton.
 */
package es.braratra.android.project.running.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.Observer
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.PolylineOptions
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import session.SessionHolder
import com.google.android.gms.wearable.MessageClient
import com.google.android.gms.wearable.MessageEvent
import com.google.android.gms.wearable.Wearable
import com.inditex.oyshotwu.R
import databinding.RunningMapBinding
import es.braratra.android.project.analytics.AnalyticsHelper
import es.braratra.android.project.common.extension.navigateSafe
import es.braratra.android.project.common.ui.BaseMapFragment
import es.braratra.android.project.common.ui.BaseViewModel
import es.braratra.android.project.data.model.sportTrack.SportTrackBo
import es.braratra.android.project.running.viewmodel.RunningAnalyticsViewModel
import es.braratra.android.project.running.viewmodel.RunningViewModel
import factory.ViewModelFactory
import javax.inject.Inject
import map.MapController

/**
 * The fragment hands itself to the wear message client in onViewCreated and removes itself again in
 * unregisterDataListener. While it is registered, onMessageReceived receives the watch's messages.
 */
class RunningMapFragment : BaseMapFragment<RunningMapBinding>(), MessageClient.OnMessageReceivedListener {

    /**
     * Must be injected before viewModel is first read, because the lazy block passes it to
     * ViewModelProvider.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory<RunningViewModel>

    @Inject
    lateinit var analyticsViewModelFactory: ViewModelFactory<RunningAnalyticsViewModel>

    /**
     * Scoped to the back stack entry of the running nav graph, so every fragment that asks that
     * entry gets this same instance and its running data.
     */
    private val viewModel: RunningViewModel by lazy {
        val navController = findNavController()
        if (navController != null) {
            ViewModelProvider(navController.getBackStackEntry(R.id.nav_graph__running_feature), viewModelFactory).get(
                RunningViewModel::class.java
            )
        } else {
            ViewModelProvider(this, viewModelFactory).get(
                RunningViewModel::class.java
            )
        }
    }

    /**
     * Scoped to this fragment, so it is cleared together with the fragment.
     */
    private val analyticsViewModel: RunningAnalyticsViewModel by lazy {
        ViewModelProvider(this, analyticsViewModelFactory).get(RunningAnalyticsViewModel::class.java)
    }

    /**
     * Set in onMapReady and cleared in onDestroyView; while it is null, the route observer and the
     * type button leave the map alone.
     */
    private var mapController: MapController? = null

    /** Draws the route of the run, from the locations stored so far. */
    private val timerObserver = Observer<Any?> { value ->
        val track = value as? SportTrackBo
        val map = mapController?.map ?: return@Observer
        // A null value, or one that is not a SportTrackBo, gives an empty list, so the map is only
        // cleared.
        val points = track?.locations.orEmpty().map { LatLng(it.lat, it.long) }
        // Clearing first keeps a single route line; without it each update would draw one more
        // polyline over the old ones.
        map.clear()
        if (points.isNotEmpty()) map.addPolyline(PolylineOptions().addAll(points))
    }

    var typeButton: ImageView? = null
    var closeButton: ImageView? = null
    var isMapReady: Boolean = false

    /**
     * missingId is moved forward before each check, so the exception names the first absent view;
     * for example, a layout with the map but no close button reports running_map__button__close.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): RunningMapBinding {
        val view = inflater.inflate(R.layout.fragment__running_map, container, false)
        var missingId = R.id.running__map
        if (ViewBindings.findChildViewById<FragmentContainerView>(view, R.id.running__map) != null) {
            missingId = R.id.running_map__button__close
            if (ViewBindings.findChildViewById<ImageView>(view, R.id.running_map__button__close) != null) {
                missingId = R.id.running_map__button__type
                if (ViewBindings.findChildViewById<ImageView>(view, R.id.running_map__button__type) != null) {
                    return RunningMapBinding(view as ConstraintLayout)
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun createMapConfig(): FragmentConfig {
        return FragmentConfig(
            mapContainer = R.id.running__map,
            padding = resources.getDimension(R.dimen.running_map_padding).toInt()
        )
    }

    override fun getViewModel(): BaseViewModel {
        return getRunningViewModel()
    }

    fun getRunningViewModel(): RunningViewModel = viewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no context, no listener is added; unregisterDataListener removes it the same way.
        context?.let {
            Wearable.getMessageClient(it).addListener(this)
        }

        closeButton?.setOnClickListener { findNavController().popBackStack() }

        typeButton?.setOnClickListener {
            // Cycles the two map types, 1 (normal) and 2 (satellite).
            SessionHolder.session.setMapType(SessionHolder.session.getMapType() % 2 + 1)
            mapController?.map?.mapType = SessionHolder.session.getMapType()
            updateMapTypeButton()
        }

        // Accessing the lazy property creates the analytics view model before tracking the screen
        analyticsViewModel
        AnalyticsHelper.onRunningMapScreenShowed()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment__running_map, container, false)
        val mapContainer: FragmentContainerView? = view.findViewById(R.id.running__map)
        // findViewById gives null for a missing view, and the click wiring in onViewCreated is
        // then skipped.
        typeButton = view.findViewById(R.id.running_map__button__type)
        closeButton = view.findViewById(R.id.running_map__button__close)
        return view
    }

    override fun onMapReady(mapController: MapController) {
        super.onMapReady(mapController)
        // Stored before the observation starts, so the first route update already has a map to
        // draw on.
        this.mapController = mapController
        mapController.map.mapType = SessionHolder.session.getMapType()
        // The observation is bound to viewLifecycleOwner and ends when the view is destroyed.
        getRunningViewModel().getRunningLiveData().observe(
            viewLifecycleOwner,
            timerObserver
        )
        // Brings the icon in line with the map type that was just restored.
        updateMapTypeButton()
    }

    override fun onDestroyView() {
        // The watch listener is removed before the view goes, so later watch messages do not reach
        // this fragment.
        unregisterDataListener()
        mapController = null
        super.onDestroyView()
    }

    fun unregisterDataListener() {
        context?.let {
            Wearable.getMessageClient(it).removeListener(this)
        }
    }

    /**
     * A map type of 2 selects the satellite icon, and any other value selects the default one.
     * With no context the background is set to null.
     */
    fun updateMapTypeButton() {
        val typeDrawable = if (SessionHolder.session.getMapType() == 2) {
            R.drawable.map_type_satellite
        } else {
            R.drawable.map_type
        }
        typeButton?.background = context?.let {
            ContextCompat.getDrawable(it, typeDrawable)
        }
    }

    /**
     * Messages are dispatched on their path, and unknown paths are ignored. Both finish keys
     * end the run the same way. The pause key opens the pause screen with two empty arguments.
     */
    override fun onMessageReceived(messageEvent: MessageEvent) {
        // Paths are compared as exact strings.
        when (messageEvent.path) {
            "wear_key_finish_running" -> {
                getRunningViewModel().finishRunning(null, "wear")
            }

            "wear_key_finish_save_running" -> {
                getRunningViewModel().finishRunning(null, "wear")
            }

            "wear_key_pause_running" -> {
                // Goes through navigateSafe rather than calling navigate directly.
                findNavController().navigateSafe(RunningPauseDirections.toPauseFragment("", ""))
            }
        }
    }
}
