/*
 * Shows the details of one recorded training in a scrollable screen with a map, heart-rate
 * figures, distance, time, pace, slope and per-kilometre splits, and lets the user delete it. The
 * view is bound by hand in createBinding. Once the map is ready, onMapReady stores the map
 * controller and asks the shared view model for the training. statsObserver then fills every label
 * and draws the route. Each figure goes through valueOrDash with a small function object that
 * formats it only when the value is positive, and deletion starts from the options menu and ends
 * in loadTraining, which picks the delete call from the fragment arguments.
 */
package es.braratra.android.project.myactivity.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.github.mikephil.charting.charts.BarChart
import session.SessionHolder
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.PolylineOptions
import com.github.mikephil.charting.charts.LineChart
import com.inditex.oyshotwu.R
import databinding.WatchTrainingDetailsBinding
import factory.ViewModelFactory
import dialog.RemoveTrainingDialog
import dialog.RemoveTrainingDialogListener
import es.braratra.android.project.common.localizable.LocalizableManager
import es.braratra.android.project.common.util.lifecycle.Event
import es.braratra.android.project.common.ui.BaseMapFragment
import es.braratra.android.project.common.ui.BaseViewModel
import es.braratra.android.project.common.widget.IndiTextView
import es.braratra.android.project.common.widget.LoadingProgressBar
import es.braratra.android.project.data.model.appconfig.SportActivityTypes
import es.braratra.android.project.data.model.appconfig.measures.SystemMeasure
import es.braratra.android.project.data.model.sportTrack.SportTrackBo
import es.braratra.android.project.data.repository.util.Resource
import es.braratra.android.project.myactivity.ui.viewModel.HistoryTrainingDetailsViewModel
import es.braratra.android.project.myactivity.ui.widget.TrainingDataBigOneValueView
import es.braratra.android.project.myactivity.ui.widget.TrainingDataNormalOneValueView
import es.braratra.android.project.myactivity.ui.widget.TrainingDataSmallOneValueView
import javax.inject.Inject
import map.MapController

/**
 * Acts as the listener of RemoveTrainingDialog, which it shows as a child fragment from the
 * options menu.
 */
class HistoryTrainingsDetailsFragment : BaseMapFragment<WatchTrainingDetailsBinding>(),
    RemoveTrainingDialogListener {
    /**
     * Must be injected before viewModel is first read; the lazy block below throws if this
     * lateinit property is still unset.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory<HistoryTrainingDetailsViewModel>

    /**
     * Hands the base class the same lazily created instance the rest of this fragment uses, so
     * calling it creates the view model if it does not exist yet.
     */
    override fun getViewModel(): BaseViewModel = viewModel

    /**
     * Scoped to the back stack entry of the my-activity navigation graph, so destinations in that
     * graph asking the same way share one instance while the graph stays on the back stack. It is
     * created on first access, which needs a NavController; getBackStackEntry throws if that graph
     * is not on the back stack.
     */
    private val viewModel: HistoryTrainingDetailsViewModel by lazy {
        findNavController().let {
            val backStackEntry = it.getBackStackEntry(R.id.nav_graph__my_activity_feature)

            ViewModelProvider(backStackEntry, viewModelFactory)
                .get(HistoryTrainingDetailsViewModel::class.java)
        } ?: run {
            ViewModelProvider(this, viewModelFactory).get(
                HistoryTrainingDetailsViewModel::class.java
            )
        }
    }

    /**
     * Null until onMapReady runs; drawRoute returns early while it is null.
     */
    private var mapController: MapController? = null

    /**
     * Picks the unit pattern from the session's measure system: the km/h text for Metric, the mi/h
     * text for any other system. The value is formatted into it as given, with no unit conversion.
     * Reads binding, so it only works while the view exists.
     */
    private fun configureTopSpeedTextToShow(topSpeedToShow: Double): String {
        val context = binding.root.context

        val resources = LocalizableManager(context)
        val topSpeed = if (SessionHolder.session.getSystemMeasure() is SystemMeasure.Metric) {
            resources.getLocalizedText(R.string.km_h).toString()
        } else {
            resources.getLocalizedText(R.string.mi_h).toString()
        }

        // The localized unit string carries the number placeholder
        return topSpeed.format(topSpeedToShow)
    }

    /**
     * Deletes the shown training. An item with historyItemId goes to removeHistoryTrainingItem,
     * and the early return keeps the id branch from also running. Otherwise the id argument, if
     * present, goes to removeTraining. With neither argument nothing happens.
     */
    override fun loadTraining() {
        this.arguments?.getString("historyItemId")?.let {
            viewModel.removeHistoryTrainingItem(it)
            return
        }
        this.arguments?.getString("id")?.let {
            viewModel.removeTraining(it)
        }
    }

    /**
     * Inflates the layout without attaching it and looks up every view by id; the first missing
     * one ends the binding through missingView. Some lookups are not kept and only check that the
     * view exists. The constructor arguments are positional, so their order must follow
     * WatchTrainingDetailsBinding's parameter list.
     */
    override fun createBinding(inflater: LayoutInflater, viewGroup: ViewGroup?): WatchTrainingDetailsBinding {
        val rootView = inflater.inflate(R.layout.fragment_watch_training_details, viewGroup, false)
        var id = R.id.watch_training_details__bar_chart__slope
        val watchTrainingDetailsBarChartSlope =
            ViewBindings.findChildViewById<BarChart>(rootView, id)
                ?: return missingView(rootView, id)

        id = R.id.watch_training_details__container__half_beats
        ViewBindings.findChildViewById<LinearLayout>(rootView, id)
            ?: return missingView(rootView, id)

        id = R.id.watch_training_details__container__lmp
        ViewBindings.findChildViewById<ConstraintLayout>(rootView, id)
            ?: return missingView(rootView, id)

        id = R.id.watch_training_details__container__map
        val watchTrainingDetailsContainerMap =
            ViewBindings.findChildViewById<FragmentContainerView>(rootView, id)
                ?: return missingView(rootView, id)

        id = R.id.watch_training_details__container__maximum_frequency
        ViewBindings.findChildViewById<LinearLayout>(rootView, id)
            ?: return missingView(rootView, id)

        id = R.id.watch_training_details__container__pace
        val watchTrainingDetailsContainerPace =
            ViewBindings.findChildViewById<ConstraintLayout>(rootView, id)
                ?: return missingView(rootView, id)

        id = R.id.watch_training_details__container__slope
        val watchTrainingDetailsContainerSlope =
            ViewBindings.findChildViewById<ConstraintLayout>(rootView, id)
                ?: return missingView(rootView, id)

        id = R.id.watch_training_details__container__video_content
        val watchTrainingDetailsContainerVideoContent =
            ViewBindings.findChildViewById<ConstraintLayout>(rootView, id)
                ?: return missingView(rootView, id)

        id = R.id.watch_training_details__img__type
        val watchTrainingDetailsImgType =
            ViewBindings.findChildViewById<ImageView>(rootView, id)
                ?: return missingView(rootView, id)

        id = R.id.watch_training_details__img__video_image
        val watchTrainingDetailsImgVideoImage =
            ViewBindings.findChildViewById<AppCompatImageView>(rootView, id)
                ?: return missingView(rootView, id)

        id = R.id.watch_training_details__label__best_km
        val watchTrainingDetailsLabelBestKm =
            ViewBindings.findChildViewById<TextView>(rootView, id)
                ?: return missingView(rootView, id)

        id = R.id.watch_training_details__label__cumulative_rise
        val watchTrainingDetailsLabelCumulativeRise =
            ViewBindings.findChildViewById<TextView>(rootView, id)
                ?: return missingView(rootView, id)

        id = R.id.watch_training_details__label__description
        val watchTrainingDetailsLabelDescription =
            ViewBindings.findChildViewById<TextView>(rootView, id)
                ?: return missingView(rootView, id)

        id = R.id.watch_training_details__label__footer
        val watchTrainingDetailsLabelFooter =
            ViewBindings.findChildViewById<TextView>(rootView, id)
                ?: return missingView(rootView, id)

        id = R.id.watch_training_details__label__half_beats
        val watchTrainingDetailsLabelHalfBeats =
            ViewBindings.findChildViewById<TextView>(rootView, id)
                ?: return missingView(rootView, id)

        id = R.id.watch_training_details__label__image_footer
        val watchTrainingDetailsLabelImageFooter =
            ViewBindings.findChildViewById<TextView>(rootView, id)
                ?: return missingView(rootView, id)

        id = R.id.watch_training_details__label__legend_lmp_measure
        val watchTrainingDetailsLabelLegendLmpMeasure =
            ViewBindings.findChildViewById<IndiTextView>(rootView, id)
                ?: return missingView(rootView, id)

        id = R.id.watch_training_details__label__legend_pace_measure
        val watchTrainingDetailsLabelLegendPaceMeasure =
            ViewBindings.findChildViewById<IndiTextView>(rootView, id)
                ?: return missingView(rootView, id)

        id = R.id.watch_training_details__label__legend_slope_measure
        val watchTrainingDetailsLabelLegendSlopeMeasure =
            ViewBindings.findChildViewById<IndiTextView>(rootView, id)
                ?: return missingView(rootView, id)

        id = R.id.watch_training_details__label__max_height
        val watchTrainingDetailsLabelMaxHeight =
            ViewBindings.findChildViewById<TextView>(rootView, id)
                ?: return missingView(rootView, id)

        id = R.id.watch_training_details__label__maximum_frequency
        val watchTrainingDetailsLabelMaximumFrequency =
            ViewBindings.findChildViewById<TextView>(rootView, id)
                ?: return missingView(rootView, id)

        id = R.id.watch_training_details__label__min_height
        val watchTrainingDetailsLabelMinHeight =
            ViewBindings.findChildViewById<TextView>(rootView, id)
                ?: return missingView(rootView, id)

        id = R.id.watch_training_details__label__title_best_km
        ViewBindings.findChildViewById<IndiTextView>(rootView, id)
            ?: return missingView(rootView, id)

        id = R.id.watch_training_details__label__title_cumulative_rise
        ViewBindings.findChildViewById<IndiTextView>(rootView, id)
            ?: return missingView(rootView, id)

        id = R.id.watch_training_details__label__title_half_beats
        ViewBindings.findChildViewById<IndiTextView>(rootView, id)
            ?: return missingView(rootView, id)

        id = R.id.watch_training_details__label__title_top_speed
        ViewBindings.findChildViewById<IndiTextView>(rootView, id)
            ?: return missingView(rootView, id)

        id = R.id.watch_training_details__label__title_training_slope
        ViewBindings.findChildViewById<IndiTextView>(rootView, id)
            ?: return missingView(rootView, id)

        id = R.id.watch_training_details__label__top_speed
        val watchTrainingDetailsLabelTopSpeed =
            ViewBindings.findChildViewById<TextView>(rootView, id)
                ?: return missingView(rootView, id)

        id = R.id.watch_training_details__label__training_slope
        val watchTrainingDetailsLabelTrainingSlope =
            ViewBindings.findChildViewById<TextView>(rootView, id)
                ?: return missingView(rootView, id)

        id = R.id.watch_training_details__line_chart__lmp
        val watchTrainingDetailsLineChartLmp =
            ViewBindings.findChildViewById<LineChart>(rootView, id)
                ?: return missingView(rootView, id)

        id = R.id.watch_training_details__list__pace
        val watchTrainingDetailsListPace =
            ViewBindings.findChildViewById<RecyclerView>(rootView, id)
                ?: return missingView(rootView, id)

        id = R.id.watch_training_details__progress_bar__main
        val watchTrainingDetailsProgressBarMain =
            ViewBindings.findChildViewById<LoadingProgressBar>(rootView, id)
                ?: return missingView(rootView, id)

        // The layout root must be a NestedScrollView or this cast throws. The same instance is
        // passed twice below, as the root and as the scroll view that onMapReady uses.
        val rootScrollView = rootView as NestedScrollView

        id = R.id.watch_training_details__view__cal
        val watchTrainingDetailsViewCal =
            ViewBindings.findChildViewById<TrainingDataSmallOneValueView>(rootView, id)
                ?: return missingView(rootView, id)

        id = R.id.watch_training_details__view__first_slope_vertical_separator
        ViewBindings.findChildViewById<View>(rootView, id)
            ?: return missingView(rootView, id)

        id = R.id.watch_training_details__view__lmp_vertical_separator
        ViewBindings.findChildViewById<View>(rootView, id)
            ?: return missingView(rootView, id)

        id = R.id.watch_training_details__view__medium_lmp
        val watchTrainingDetailsViewMediumLmp =
            ViewBindings.findChildViewById<TrainingDataSmallOneValueView>(rootView, id)
                ?: return missingView(rootView, id)

        id = R.id.watch_training_details__view__medium_pace
        val watchTrainingDetailsViewMediumPace =
            ViewBindings.findChildViewById<TrainingDataNormalOneValueView>(rootView, id)
                ?: return missingView(rootView, id)

        id = R.id.watch_training_details__view__second_slope_vertical_separator
        ViewBindings.findChildViewById<View>(rootView, id)
            ?: return missingView(rootView, id)

        id = R.id.watch_training_details__view__title
        val watchTrainingDetailsViewTitle =
            ViewBindings.findChildViewById<TrainingDataBigOneValueView>(rootView, id)
                ?: return missingView(rootView, id)

        id = R.id.watch_training_details__view__total_time
        val watchTrainingDetailsViewTotalTime =
            ViewBindings.findChildViewById<TrainingDataNormalOneValueView>(rootView, id)
                ?: return missingView(rootView, id)

        id = R.id.watch_training_details__view__unevenness
        val watchTrainingDetailsViewUnevenness =
            ViewBindings.findChildViewById<TrainingDataSmallOneValueView>(rootView, id)
                ?: return missingView(rootView, id)

        id = R.id.watch_training_details__view__vertical_separator
        ViewBindings.findChildViewById<View>(rootView, id)
            ?: return missingView(rootView, id)

        return WatchTrainingDetailsBinding(
            rootScrollView,
            watchTrainingDetailsBarChartSlope,
            watchTrainingDetailsContainerMap,
            watchTrainingDetailsContainerPace,
            watchTrainingDetailsContainerSlope,
            watchTrainingDetailsContainerVideoContent,
            watchTrainingDetailsImgType,
            watchTrainingDetailsImgVideoImage,
            watchTrainingDetailsLabelBestKm,
            watchTrainingDetailsLabelCumulativeRise,
            watchTrainingDetailsLabelDescription,
            watchTrainingDetailsLabelFooter,
            watchTrainingDetailsLabelHalfBeats,
            watchTrainingDetailsLabelImageFooter,
            watchTrainingDetailsLabelLegendLmpMeasure,
            watchTrainingDetailsLabelLegendPaceMeasure,
            watchTrainingDetailsLabelLegendSlopeMeasure,
            watchTrainingDetailsLabelMaxHeight,
            watchTrainingDetailsLabelMaximumFrequency,
            watchTrainingDetailsLabelMinHeight,
            watchTrainingDetailsLabelTopSpeed,
            watchTrainingDetailsLabelTrainingSlope,
            watchTrainingDetailsLineChartLmp,
            watchTrainingDetailsListPace,
            watchTrainingDetailsProgressBarMain,
            rootScrollView,
            watchTrainingDetailsViewCal,
            watchTrainingDetailsViewMediumLmp,
            watchTrainingDetailsViewMediumPace,
            watchTrainingDetailsViewTitle,
            watchTrainingDetailsViewTotalTime,
            watchTrainingDetailsViewUnevenness
        )
    }

    // Fails the binding with the resource name of the view that is not in the layout
    private fun missingView(rootView: View, id: Int): Nothing {
        val resourceName = rootView.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Redraws the whole screen on each emission. A resource without data changes nothing.
     */
    private val statsObserver: Observer<Event<Resource<SportTrackBo>>> =
        Observer { result ->
            result.peekContent().data?.let { sportTrack ->
                setCommonData(sportTrack)
                // Running figures are filled for every sport, including views that onViewCreated
                // hid for non-running sports.
                setRunningData(sportTrack)
                drawRoute(sportTrack)
            }
        }

    private val resultObserver: Observer<Resource<Boolean>> =
        Observer { }

    /**
     * getDimension gives pixels as a Float and toInt truncates them, so 24.7 becomes 24.
     */
    override fun createMapConfig(): BaseMapFragment<WatchTrainingDetailsBinding>.FragmentConfig {
        return FragmentConfig(
            R.id.watch_training_details__container__map,
            resources.getDimension(R.dimen.history_map_padding).toInt(),
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // invoked.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(
        menu: Menu,
        inflater: MenuInflater
    ) {
        super.onCreateOptionsMenu(menu, inflater)

        // Drops items added by the host activity or other fragments, so only the menu_calendar
        // items show on this screen.
        menu.clear()
        inflater.inflate(R.menu.menu_calendar, menu)
    }

    /**
     * The remove action only opens the confirmation dialog, with a null tag. The base result is
     * returned for every item, whether it was handled here or not.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action__remove_item -> {
                RemoveTrainingDialog().show(childFragmentManager, null)
            }
            // Moves up the navigation graph when the toolbar's up arrow is pressed.
            android.R.id.home -> findNavController().navigateUp()
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Observers are tied to viewLifecycleOwner, so they are removed with the view and a
        // recreated view does not add duplicates.
        viewModel.runningItemLiveData.observe(
            viewLifecycleOwner,
            statsObserver
        )
        // Both removal results go to the same observer, which ignores the value.
        viewModel.removeResultLiveData.observe(
            viewLifecycleOwner,
            resultObserver
        )
        viewModel.deleteRunningLiveData.observe(
            viewLifecycleOwner,
            resultObserver
        )
        // A missing sportId falls back to Running's code, so a screen opened without it shows the
        // running sections.
        val sportId = this.arguments?.getString("sportId") ?: SportActivityTypes.Running().value
        val isRunningSport = SportActivityTypes.fromCode(sportId) is SportActivityTypes.Running
        val runningViews = listOf(
            binding.watchTrainingDetailsViewTotalTime,
            binding.watchTrainingDetailsViewMediumPace,
            binding.watchTrainingDetailsContainerMap,
            binding.watchTrainingDetailsImgType,
            binding.watchTrainingDetailsContainerPace,
            binding.watchTrainingDetailsContainerSlope
        )

        // Setting isVisible to false makes a view GONE, so non-running trainings collapse these
        // sections instead of leaving empty space.
        runningViews.forEach { view ->
            view.isVisible = isRunningSport
        }

    }

    /** The run's route as a line on the map, framed on screen. */
    private fun drawRoute(sportTrack: SportTrackBo) {
        // Returns without touching the map if onMapReady has not stored a controller yet.
        val map = mapController?.map ?: return
        val points = sportTrack.locations.map { LatLng(it.lat, it.long) }
        // Clearing first removes any earlier route, so repeated emissions do not stack polylines,
        // and a training without locations leaves an empty map.
        map.clear()
        // Stops before building bounds, because LatLngBounds.Builder.build throws when no point
        // was included.
        if (points.isEmpty()) return
        map.addPolyline(PolylineOptions().addAll(points))
        // The box spans all points. For example, points (40.0, -3.7) and (40.1, -3.6) give
        // southwest (40.0, -3.7) and northeast (40.1, -3.6), and the camera fits that box inside
        // the padding.
        val bounds = LatLngBounds.builder().apply { points.forEach { include(it) } }.build()
        map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, mapController?.padding ?: 0))
    }

    private fun updateMapBackground() {
        // The satellite drawable is used only when getMapType() equals 2; any other value gets the
        // default drawable.
        val resId = if (SessionHolder.session.getMapType() == 2) {
            R.drawable.map_type_satellite
        } else {
            R.drawable.map_type
        }

        binding.watchTrainingDetailsImgType.background =
            ContextCompat.getDrawable(binding.root.context, resId)
    }

    /**
     * The controller is stored before the training is requested, so drawRoute in statsObserver
     * finds a map. No data loads before the map is ready, because the request is made only here.
     * The cast throws if the container does not hold a ScrollableMapFragment.
     */
    override fun onMapReady(map: MapController) {
        val mapFragment =
            childFragmentManager.findFragmentById(R.id.watch_training_details__container__map) as ScrollableMapFragment
        mapFragment.touchListener = object : ScrollableMapFragment.TouchListener {
            override fun onMapTouched() {
                // Stops the NestedScrollView from intercepting the current gesture, so dragging
                // the map pans it instead of scrolling the page.
                binding.watchTrainingDetailsScrollView.requestDisallowInterceptTouchEvent(true)
            }
        }
        super.onMapReady(map)
        mapController = map
        // Passes the fragment arguments as they are, which may be null.
        viewModel.requestHistoryRunningItem(this.arguments)
        updateMapBackground()
    }

    // Shows the computed text only for positive values, a dash otherwise
    private fun valueOrDash(value: Int, textProvider: () -> Any): String {
        // The provider runs only for positive values, so empty figures skip formatting. Its result
        // must be a String or the cast throws. For example, ppmAverage 0 gives "--" and 142 gives
        // "142".
        return if (value > 0) textProvider() as String else "--"
    }

    private fun setCommonData(sportTrack: SportTrackBo) {
        // Average and maximum heart rate, each shown as the plain number or a dash.
        binding.watchTrainingDetailsLabelHalfBeats.text = valueOrDash(sportTrack.ppmAverage,
            PpmAverageText(
                sportTrack
            )
        )
        binding.watchTrainingDetailsLabelMaximumFrequency.text = valueOrDash(sportTrack.ppmMax,
            PpmMaxText(
                sportTrack
            )
        )
    }

    private fun setRunningData(sportTrack: SportTrackBo) {
        // The distance in metres drives both the dash check and the text. For example, 5230 shows
        // 5.23 under Metric and about 3.25 under any other system.
        binding.watchTrainingDetailsViewTitle.setValue(sportTrack.sportType, valueOrDash(sportTrack.distance,
            DistanceText(
                this@HistoryTrainingsDetailsFragment,
                sportTrack
            )
        ))
        binding.watchTrainingDetailsViewCal.setValue(valueOrDash(sportTrack.totalCalories,
            CaloriesText(
                sportTrack
            )
        ))
        binding.watchTrainingDetailsViewTotalTime.setValue(valueOrDash(sportTrack.duration,
            DurationText(
                sportTrack
            )
        ))
        binding.watchTrainingDetailsViewMediumPace.setValue(valueOrDash(sportTrack.paceKm,
            PaceText(
                sportTrack
            )
        ))
        // Slope labels show the raw integers. A zero or negative slope, including a negative
        // minimum, shows as a dash, because valueOrDash accepts only positive values.
        binding.watchTrainingDetailsLabelTrainingSlope.text = valueOrDash(sportTrack.slopeAverage,
            SlopeAverageText(
                sportTrack
            )
        )
        binding.watchTrainingDetailsLabelMaxHeight.text = valueOrDash(sportTrack.slopeMax,
            SlopeMaxText(
                sportTrack
            )
        )
        binding.watchTrainingDetailsLabelMinHeight.text = valueOrDash(sportTrack.slopeMin,
            SlopeMinText(
                sportTrack
            )
        )
        configCumulativeRise(sportTrack.cumulativeRise)
        // paceMax feeds the top speed label: it is checked as an integer, then passed as a Double
        // into the unit pattern without conversion.
        val topSpeedToshow = sportTrack.paceMax
        binding.watchTrainingDetailsLabelTopSpeed.text = valueOrDash(topSpeedToshow, TopSpeedText(this@HistoryTrainingsDetailsFragment, topSpeedToshow.toDouble()))
        // The splits: the pace of each kilometre, and the fastest of them.
        binding.watchTrainingDetailsListPace.adapter = SplitsAdapter(sportTrack.pacesKm)
        // Zero splits are skipped and the smallest remaining pace is the fastest kilometre;
        // minByOrNull keeps the first on ties. For example, [320, 0, 298, 305] keeps indexes 0, 2
        // and 3, picks 298 at index 2, and shows "3 km · " plus its formatted pace. An empty or
        // all-zero list gives "--".
        val bestKm = sportTrack.pacesKm.withIndex().filter { it.value > 0 }.minByOrNull { it.value }
        binding.watchTrainingDetailsLabelBestKm.text = bestKm?.let { "${it.index + 1} km · ${formatPace(it.value)}" } ?: "--"
    }

    /**
     * Works from the bare value rather than the track, so the label can be set from any number.
     */
    private fun configCumulativeRise(cumulativeRise: Int) {
        binding.watchTrainingDetailsLabelCumulativeRise.text = valueOrDash(cumulativeRise,
            CumulativeRiseText(
                cumulativeRise
            )
        )
    }

    /**
     * Each text class here implements () -> Any so it can be passed to valueOrDash. It reads its
     * value only when invoked, which valueOrDash does only for positive figures.
     */
    private class PpmAverageText(val sportTrack: SportTrackBo) : () -> Any {
        override fun invoke(): Any {
            return sportTrack.ppmAverage.toString()
        }
    }

    private class PpmMaxText(val sportTrack: SportTrackBo) : () -> Any {
        override fun invoke(): Any {
            return sportTrack.ppmMax.toString()
        }
    }

    /**
     * Holds the fragment for getString, which needs it attached to a context. The same
     * km_formatted pattern serves both measure systems and only the number changes: metres divided
     * by 1000 for Metric, otherwise multiplied by the miles factor. For example, 10000 m gives
     * 10.0 or about 6.21.
     */
    private class DistanceText(val fragment: HistoryTrainingsDetailsFragment, val sportTrack: SportTrackBo) : () -> Any {
        override fun invoke(): Any {
            val distanceTextToShow =
                fragment.getString(R.string.km_formatted)
            val distanceToShow = sportTrack.distance
            return distanceTextToShow.format(
                if (SessionHolder.session.getSystemMeasure() is SystemMeasure.Metric) {
                    distanceToShow / 1000f
                } else {
                    // Metres to miles
                    distanceToShow * 0.0006213712f
                }
            )
        }
    }

    private class CaloriesText(val sportTrack: SportTrackBo) : () -> Any {
        override fun invoke(): Any {
            return sportTrack.totalCalories.toString()
        }
    }

    /**
     * Returns whatever formatDuration produces; valueOrDash then casts it to String.
     */
    private class DurationText(val sportTrack: SportTrackBo) : () -> Any {
        override fun invoke(): Any {
            return formatDuration(sportTrack.duration)
        }
    }

    private class PaceText(val sportTrack: SportTrackBo) : () -> Any {
        override fun invoke(): Any {
            return formatPace(sportTrack.paceKm)
        }
    }

    private class SlopeAverageText(val sportTrack: SportTrackBo) : () -> Any {
        override fun invoke(): Any {
            return sportTrack.slopeAverage.toString()
        }
    }

    private class SlopeMaxText(val sportTrack: SportTrackBo) : () -> Any {
        override fun invoke(): Any {
            return sportTrack.slopeMax.toString()
        }
    }

    private class SlopeMinText(val sportTrack: SportTrackBo) : () -> Any {
        override fun invoke(): Any {
            return sportTrack.slopeMin.toString()
        }
    }

    /**
     * Takes the speed already converted to Double, plus the fragment, because the unit lookup
     * lives in configureTopSpeedTextToShow and reads the fragment's binding.
     */
    private class TopSpeedText(val fragment: HistoryTrainingsDetailsFragment, val topSpeedToshow: Double) : () -> Any {
        override fun invoke(): Any {
            return fragment.configureTopSpeedTextToShow(topSpeedToshow)
        }
    }

    /**
     * Built from the value passed to configCumulativeRise, not from the track.
     */
    private class CumulativeRiseText(val cumulativeRise: Int) : () -> Any {
        override fun invoke(): Any {
            return cumulativeRise.toString()
        }
    }
}
