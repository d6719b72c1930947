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
import androidx.lifecycle.asLiveData
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.google.android.gms.internal.cast.r1_2
import com.google.android.gms.wearable.b_2
import com.google.android.gms.wearable.d_2
import com.google.android.gms.wearable.internal.zzgp
import com.inditex.oyshotwu.R
import databinding.RunningMapBinding
import es.braratra.android.project.analytics.AnalyticsHelper
import es.braratra.android.project.common.extension.navigateSafe
import es.braratra.android.project.common.ui.BaseFragment2
import es.braratra.android.project.common.ui.BaseViewModel
import es.braratra.android.project.myactivity.ui.fragment.ClickHandler
import es.braratra.android.project.running.viewmodel.RunningAnalyticsViewModel
import es.braratra.android.project.running.viewmodel.RunningViewModel
import factory.ViewModelFactory
import javax.inject.Inject
import map.MapController

/**
 * The fragment hands itself to d_2.a(context) in onViewCreated and removes itself again in
 * unregisterDataListener. While it is registered, q receives the data events.
 */
class RunningMapFragment : BaseFragment2<RunningMapBinding>(), b_2.a_2 {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<RunningViewModel>

    @Inject
    lateinit var analyticsViewModelFactory: ViewModelFactory<RunningAnalyticsViewModel>

    /**
     * When a nav controller is available, the view model is scoped to the back stack entry of
     * nav_graph__running_feature, so destinations in that graph share one instance. Without a nav
     * controller it falls back to this fragment's own scope, and its state is then not shared.
     */
    private val viewModel: RunningViewModel by lazy {
        val navController = getNavigationProvider()?.navController()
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

    private val analyticsViewModel: RunningAnalyticsViewModel by lazy {
        getNavigationProvider()?.navController()
        ViewModelProvider(this, analyticsViewModelFactory).get(RunningAnalyticsViewModel::class.java)
    }

    private val timerObserver = RunningTimerObserver(this)
    private val eventObserver = RunningEventObserver(this)
    private val stateObserver = InAppMessageManager(this, 0)

    var typeButton: ImageView? = null
    var closeButton: ImageView? = null
    var isMapReady: Boolean = false

    /**
     * The required views are checked in a fixed order: map, close button, type button. The first
     * one missing is the one named in the exception. The root must be a ConstraintLayout, or the
     * cast throws.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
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
        // missingId always holds the last ID checked, which is the one that was not found.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun createContentConfig(): FragmentConfig {
        return FragmentConfig(
            mapContainer = R.id.running__map,
            padding = resources.getDimension(R.dimen.running_map_padding).toInt()
        )
    }

    override fun getBaseViewModel(): BaseViewModel {
        return getRunningViewModel()
    }

    fun getRunningViewModel(): RunningViewModel = viewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registration is skipped when there is no context. Unregistration is also skipped in that
        // case, so the two stay paired.
        context?.let {
            d_2.a(it).e(this)
        }
        getRunningViewModel().timer.liveData().observe(viewLifecycleOwner, eventObserver)

        // Both buttons come from onCreateView and can be null. The safe calls then leave them
        // without listeners.
        closeButton?.setOnClickListener(ClickHandler(1, this))

        typeButton?.setOnClickListener(MapTypeClickListener(this, 0))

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
        typeButton = view.findViewById(R.id.running_map__button__type)
        closeButton = view.findViewById(R.id.running_map__button__close)
        return view
    }

    override fun observeState(state: MapController) {
        super.observeState(state)
        // Both observations are bound to viewLifecycleOwner and end when the view is destroyed.
        getRunningViewModel().runningStateFlow.asFlow().asLiveData().observe(
            viewLifecycleOwner,
            timerObserver
        )

        getRunningViewModel().eventLiveData().observe(viewLifecycleOwner, stateObserver)
        updateMapTypeButton()
    }

    override fun unregisterDataListener() {
        context?.let {
            d_2.a(it).f(this)
        }
    }

    /**
     * A session type of 2 selects the satellite icon, and any other value selects the default one.
     * With no context the background is set to null.
     */
    fun updateMapTypeButton() {
        val typeDrawable = if (r1_2.a.sessionType() == 2) {
            R.drawable.map_type_satellite
        } else {
            R.drawable.map_type
        }
        typeButton?.background = context?.let {
            ContextCompat.getDrawable(it, typeDrawable)
        }
    }

    /**
     * Events are dispatched on the string key b, and unknown keys are ignored. Both finish keys
     * end the run the same way. The pause key opens the stop dialog with two empty arguments.
     */
    override fun q(dataEvents: zzgp) {
        when (dataEvents.b) {
            "wear_key_finish_running" -> {
                getRunningViewModel().finishRunning()
            }

            "wear_key_finish_save_running" -> {
                getRunningViewModel().finishRunning()
            }

            "wear_key_pause_running" -> {
                findNavController().navigateSafe(StopRunningAction("", ""))
            }
        }
    }
}
