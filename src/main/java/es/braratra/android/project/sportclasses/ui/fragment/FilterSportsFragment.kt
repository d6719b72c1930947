/*
 * Shows the sport class filter panel. It builds its binding after checking that the layout has
 * every required view, and it connects a recycler adapter to the filter catalog and selection held
 * by FilterSportsViewModel. It loads a catalog once, using the fragment arguments. The view model
 * is scoped to a navigation graph's back stack entry when the "graphId" argument names one that is
 * present, and to the fragment otherwise. A filter toggled in the adapter goes through
 * FilterListener to the view model and sends an analytics event. The menu close action, the close
 * image, the filters button and the no-connection handler all end in applyFiltersAndClose.
 */
package es.braratra.android.project.sportclasses.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.TextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import binding.FilterSportsBinding
import buttons.FilterButtonsBinding
import com.inditex.oyshotwu.R
import ui.decoration.SpacingItemDecoration
import es.braratra.android.project.analytics.AnalyticsHelper
import es.braratra.android.project.analytics.enums.ProcedenceFilter
import es.braratra.android.project.analytics.enums.SportTypeEnum
import es.braratra.android.project.common.ui.BaseFragment
import es.braratra.android.project.common.ui.BaseViewModel
import es.braratra.android.project.common.ui.NavHostActivityInterface
import es.braratra.android.project.common.widget.InditexButton
import es.braratra.android.project.common.widget.LoadingProgressBar
import es.braratra.android.project.data.model.appconfig.SportType
import es.braratra.android.project.data.model.classDetails.WorkoutSummaryBo
import es.braratra.android.project.data.model.filter.FilterBo
import es.braratra.android.project.data.model.sportclasses.CatalogBo
import es.braratra.android.project.data.model.video.VideoSummaryBo
import es.braratra.android.project.data.repository.util.Resource
import es.braratra.android.project.sportclasses.viewmodel.AnalyticsViewModel
import es.braratra.android.project.sportclasses.viewmodel.FilterSportsViewModel
import factory.ViewModelFactory
import filters.FilterAdapter
import filters.FilterListener
import javax.inject.Inject

/**
 * Fragment for filter classes
 *
 */
internal class FilterSportsFragment : BaseFragment<FilterSportsBinding>() {

    /**
     * Read only inside the filterViewModel lazy block, so injection must happen before the view
     * model is first accessed, or lateinit access throws.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory<FilterSportsViewModel>

    @Inject
    lateinit var analyticsViewModelFactory: ViewModelFactory<AnalyticsViewModel>

    /**
     * Calling this runs the lazy filterViewModel initialiser, so arguments and listener should
     * already be set when the base class asks for it.
     */
    override fun getFragmentViewModel(): BaseViewModel = filterViewModel
    /**
     * getInt returns 0 for a missing key, so graphId is null only when arguments is null. For
     * example, arguments without "graphId" give 0, getBackStackEntry(0) throws, and graphId is
     * reset to null, which selects the fragment-scoped provider. A graph-scoped instance is shared
     * with other destinations of that graph and outlives this fragment.
     */
    private val filterViewModel: FilterSportsViewModel by lazy {
        var graphId = arguments?.getInt("graphId")
        val factory = viewModelFactory
        if (graphId != null) {
            val navController = listener?.getNavController()
            // Only a graph that is in the back stack can own the view model
            try {
                // getBackStackEntry throws when no entry with that id is on the back stack. The
                // call exists only to test this, and its result is discarded.
                navController?.getBackStackEntry(graphId)
            } catch (e: Throwable) {
                graphId = null
            }
        }
        val navController = listener?.getNavController()
        // Both checks are needed: with no listener there is no NavController, so a valid graphId
        // still falls back to the fragment scope.
        if (graphId != null && navController != null) {
            ViewModelProvider(navController.getBackStackEntry(graphId), factory).get(FilterSportsViewModel::class.java)
        } else {
            ViewModelProvider(this, factory).get(FilterSportsViewModel::class.java)
        }
    }

    /**
     * Always fragment-scoped. It holds the sportId written in onResume and read when a filter is
     * toggled.
     */
    private val analyticsViewModel: AnalyticsViewModel by lazy {
        val factory = analyticsViewModelFactory
        listener?.getNavController()
        ViewModelProvider(this, factory).get(AnalyticsViewModel::class.java)
    }

    /**
     * Cached in onViewCreated. The two buttons come from the included buttons layout.
     */
    private var loadingView: LoadingProgressBar? = null
    private var filtersList: RecyclerView? = null
    private var buttonsContainer: ConstraintLayout? = null
    private var closeImage: ImageFilterView? = null
    private var separator: View? = null
    private var scrollView: HorizontalScrollView? = null
    private var classesLabel: TextView? = null
    private var workoutsLabel: TextView? = null
    private var howtoLabel: TextView? = null
    private var challengesLabel: TextView? = null
    private var clearFiltersButton: InditexButton? = null
    private var filtersButton: InditexButton? = null

    /**
     * Lazy so that filterListener, declared further down, is already initialised when the adapter
     * is first built in onViewCreated.
     */
    private val adapter: FilterAdapter by lazy { FilterAdapter(filterListener) }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Without this call, onCreateOptionsMenu is never invoked for this fragment.
        setHasOptionsMenu(true)
    }

    /**
     * Checks the required views in a fixed order, and missingId always holds the id currently
     * being checked. If the close image exists but the buttons container does not, the exception
     * names filter_sports__include__buttons_container. Only the root and the list reach
     * FilterSportsBinding; the other views are only checked for presence.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FilterSportsBinding {
        val view = inflater.inflate(R.layout.fragment__filter_sports, container, false)
        // Every required view of the layout must be present
        var missingId = R.id.filter_sports__img__close
        if ((ViewBindings.findChildViewById<ImageFilterView>(view, R.id.filter_sports__img__close)) != null) {
            missingId = R.id.filter_sports__include__buttons_container
            val buttonsView = ViewBindings.findChildViewById<View>(view, R.id.filter_sports__include__buttons_container)
            if (buttonsView != null) {
                FilterButtonsBinding.bind(buttonsView)
                missingId = R.id.filter_sports__label__challenges
                if ((ViewBindings.findChildViewById<TextView>(view, R.id.filter_sports__label__challenges)) != null) {
                    missingId = R.id.filter_sports__label__classes
                    if ((ViewBindings.findChildViewById<TextView>(view, R.id.filter_sports__label__classes)) != null) {
                        missingId = R.id.filter_sports__label__howto
                        if ((ViewBindings.findChildViewById<TextView>(view, R.id.filter_sports__label__howto)) != null) {
                            missingId = R.id.filter_sports__label__workouts
                            if ((ViewBindings.findChildViewById<TextView>(view, R.id.filter_sports__label__workouts)) != null) {
                                missingId = R.id.filter_sports__list__filters
                                val list = ViewBindings.findChildViewById<RecyclerView>(view, R.id.filter_sports__list__filters)
                                if (list != null) {
                                    missingId = R.id.filter_sports__scroll_view
                                    if ((ViewBindings.findChildViewById<HorizontalScrollView>(view, R.id.filter_sports__scroll_view)) != null) {
                                        missingId = R.id.filter_sports__separator
                                        if ((ViewBindings.findChildViewById<View>(view, R.id.filter_sports__separator)) != null) {
                                            missingId = R.id.loading_view
                                            if ((ViewBindings.findChildViewById<LoadingProgressBar>(view, R.id.loading_view)) != null) {
                                                // The root view must be a ConstraintLayout, or this
                                                // cast throws.
                                                return FilterSportsBinding(view as ConstraintLayout, list)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName returns the full "package:type/entry" name, which makes the message
        // identify the exact missing view.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Only in portrait-only mode are the items added by super and by others cleared and
        // replaced by the close menu.
        if (isPortraitOnly) {
            with(menu) {
                clear()
                inflater.inflate(R.menu.menu_close, this)
            }
        }
    }

    /**
     * Returns true for every item, including ones it does not handle, so no other handler receives
     * the selection.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action__close -> {
                applyFiltersAndClose()
            }
        }
        return true
    }

    override fun onResume() {
        super.onResume()
        // Refreshed on each resume. It is null when there are no arguments or no "sportId" key.
        analyticsViewModel.sportId = arguments?.getString("sportId")
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        loadingView = view.findViewById(R.id.loading_view)
        filtersList = view.findViewById(R.id.filter_sports__list__filters)
        buttonsContainer = view.findViewById(R.id.filter_sports__include__buttons_container)
        closeImage = view.findViewById(R.id.filter_sports__img__close)
        separator = view.findViewById(R.id.filter_sports__separator)
        scrollView = view.findViewById(R.id.filter_sports__scroll_view)
        classesLabel = view.findViewById(R.id.filter_sports__label__classes)
        workoutsLabel = view.findViewById(R.id.filter_sports__label__workouts)
        howtoLabel = view.findViewById(R.id.filter_sports__label__howto)
        challengesLabel = view.findViewById(R.id.filter_sports__label__challenges)
        clearFiltersButton = view.findViewById(R.id.filters_button__btn__clear_filters)
        filtersButton = view.findViewById(R.id.filters_button__btn__filters)


        // Observing with viewLifecycleOwner detaches these observers when the view is destroyed.
        // When a new view re-observes a view model that survived, LiveData delivers the current
        // values again, so the adapter is refilled.
        with(filterViewModel) {
            filters.observe(viewLifecycleOwner, selectedFiltersObserver)
            catalogState.observe(viewLifecycleOwner, filtersObserver)
            trainingClassesState.observe(viewLifecycleOwner, classesObserver)
            workoutsState.observe(viewLifecycleOwner, workoutsObserver)
            howtosState.observe(viewLifecycleOwner, videosObserver)
            challengesState.observe(viewLifecycleOwner, challengesObserver)
        }

        // When nothing is loaded yet, load the sport or the search query given in the arguments
        val sportId = arguments?.getString("sportId")
        val lastQuery = arguments?.getString("lastQuery")
        with(filterViewModel) {
            // hasFetched stops a reload when the view is recreated or the view model is shared.
            // sportId wins over lastQuery. A blank sportId such as "  " falls through to
            // lastQuery, and if both are blank nothing is loaded.
            if (!hasFetched) {
                if (sportId?.isNotBlank() == true) {
                    obtainSportCatalog(SportType.newInstance(sportId), true, false)
                } else if (lastQuery?.isNotBlank() == true) {
                    obtainSportCatalog(lastQuery)
                }
            }
        }

        filtersList?.adapter = adapter
        // Each onViewCreated gets a new RecyclerView, so adding the decoration here does not stack
        // decorations on one list.
        filtersList?.addItemDecoration(
            SpacingItemDecoration(
                spacing = R.dimen.sport_class_feature__list_item__vertical_space,
                edgeSpacing = R.dimen.sport_class_feature__list_item__vertical_margin_first_item
            )
        )

        // The reset is shown through the filters LiveData, whose observer pushes the new selection
        // into the adapter.
        clearFiltersButton?.setOnClickListener { filterViewModel.resetFilters() }
        filtersButton?.setOnClickListener(filtersClickListener)
        closeImage?.setOnClickListener { applyFiltersAndClose() }
    }

    /**
     * If the host does not implement NavHostActivityInterface, the cast yields null and nothing
     * closes.
     */
    private fun applyFiltersAndClose() {
        // Each toggle is applied at once by the view model (toggleFilter), so closing keeps the
        // current selection.
        // The filters live in the host's end drawer (nav_host__container__end), never on the
        // navigation back stack, so the host closes the drawer.
        (listener as? NavHostActivityInterface)?.closeFilterMenu()
    }

    /**
     * Override method to finish adapter in order to free resources
     */
    override fun clearBindings() {
        // The adapter is a fragment field that outlives the view, so detaching it lets the
        // destroyed RecyclerView be released.
        filtersList?.adapter = null
    }

    /**
     * Closes the filters
     *
     * @return True
     */
    override fun isNoConnectionFragment(): Boolean {
        // Closing the panel is a side effect that happens before the result is returned.
        applyFiltersAndClose()
        return true
    }

    /**
     * Listener of the filters button
     */
    private val filtersClickListener = View.OnClickListener { applyFiltersAndClose() }

    /**
     * Filter listener
     */
    private val filterListener = object : FilterListener {
        // Returns a new list, so the adapter cannot change the LiveData's list. It is empty before
        // the first value arrives.
        override fun getSelectedFilters(): ArrayList<FilterBo> {
            return ArrayList(filterViewModel.filters.value.orEmpty())
        }

        override fun onFilterToggled(filter: FilterBo) {
            // The selection is read after the toggle, so a filter present in it counts as selected
            // and an absent one counts as cleared. This decides which analytics event is sent.
            filterViewModel.toggleFilter(filter)
            val selectedFilters = filterViewModel.filters.value.orEmpty()

            // Yields 0 when the key is missing and null only when there are no arguments.
            // ProcedenceFilter.fromValue maps either value to an origin.
            val procedenceValue = arguments?.getInt("procedence")
            val procedence = ProcedenceFilter.fromValue(procedenceValue)

            if (selectedFilters.contains(filter)) {
                // The sport code comes from the sportId written in onResume, not from the catalog
                // currently shown.
                AnalyticsHelper.onFilterSelected(SportTypeEnum.fromCode(SportType.newInstance(analyticsViewModel.sportId).code), filter.name, procedence)
            } else {
                AnalyticsHelper.onFilterCleaned(SportTypeEnum.fromCode(SportType.newInstance(analyticsViewModel.sportId).code), filter.name, procedence)
            }
        }
    }

    /**
     * Observer to call when there is a change on selected filters
     */
    private val selectedFiltersObserver = Observer<List<FilterBo>> { filters ->
        adapter.setFilters(filters)
    }

    /**
     * Observer to call when there is a new filter catalog available
     */
    private val filtersObserver = Observer<Resource<CatalogBo?>> { catalog ->
        adapter.setCatalog(catalog)
    }

    /**
     * Observer to call when a search returns classes
     */
    private val classesObserver = object : Observer<Resource<List<VideoSummaryBo>?>> {
        override fun onChanged(value: Resource<List<VideoSummaryBo>?>) {}
    }

    /**
     * Observer to call when a search returns workouts
     */
    private val workoutsObserver = object : Observer<Resource<List<WorkoutSummaryBo>?>> {
        override fun onChanged(value: Resource<List<WorkoutSummaryBo>?>) {}
    }

    /**
     * Observer to call when a search returns videos
     */
    private val videosObserver = object : Observer<Resource<List<VideoSummaryBo>?>> {
        override fun onChanged(value: Resource<List<VideoSummaryBo>?>) {}
    }

    /**
     * Observer to call when a search returns challenges
     */
    private val challengesObserver = object : Observer<Resource<List<WorkoutSummaryBo>?>> {
        override fun onChanged(value: Resource<List<WorkoutSummaryBo>?>) {}
    }
}
