/*
 * Drives a sport search screen. Queries of at least three characters typed into the search view go
 * to a FilterSportsViewModel. Its results appear in a tabbed pager, one tab per training type, or
 * in a no-data view. With no query, the screen shows CMS collections and the search container
 * instead. View-model LiveData observers refresh the empty state and enable the filter controls.
 * The last query and data event survive recreation through the saved-state bundle. clearBindings
 * drops every view reference taken in onViewCreated.
 */
package es.braratra.android.project.sportclasses.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.inditex.oyshotwu.R
import session.SessionDataSource
import es.braratra.android.project.analytics.AnalyticsHelper
import es.braratra.android.project.common.ui.BaseFragment
import es.braratra.android.project.common.ui.BaseViewModel
import es.braratra.android.project.common.util.ViewUtils
import es.braratra.android.project.common.util.lifecycle.Event
import es.braratra.android.project.common.widget.InditexButton
import es.braratra.android.project.common.widget.SnackbarUtils
import es.braratra.android.project.commonfeatures.widget.TWUSearchView
import es.braratra.android.project.data.model.appconfig.TrainingType
import es.braratra.android.project.data.model.sportclasses.CatalogBo
import es.braratra.android.project.data.repository.util.AsyncResult
import es.braratra.android.project.sportclasses.viewmodel.FilterSportsViewModel
import es.braratra.android.project.sportclasses.viewmodel.AnalyticsViewModel
import collection.CollectionItem
import es.braratra.android.project.data.repository.util.Resource
import es.braratra.android.project.analytics.enums.ProcedenceFilter
import es.braratra.android.project.common.ui.NavHostActivityInterface
import android.content.Intent
import android.net.Uri
import searchresults.CollectionsAdapter
import adapter.SportClassesAdapter
import searchresults.SearchResultsListener
import databinding.SearchSportsBinding
import factory.ViewModelFactory
import search.TWUSearchListener
import java.util.Locale
import javax.inject.Inject

/**
 * Also acts as the search view's TWUSearchListener. resetScreen, which puts the screen back in its
 * no-query state, comes from that role.
 */
class SearchSportsFragment: BaseFragment<SearchSportsBinding>(), TWUSearchListener {

    /**
     * Every view field below stays null until onViewCreated assigns it and is nulled again in
     * clearBindings, so all access goes through safe calls.
     */
    private var pager: ViewPager2? = null
    private var tabLayout: TabLayout? = null
    private var separator: View? = null
    private var tabLayoutMediator: TabLayoutMediator? = null

    private var cmsContainer: FragmentContainerView? = null
    private var filterButtonsContainer: ConstraintLayout? = null
    private var filterButton: ConstraintLayout? = null
    private var noDataView: ConstraintLayout? = null

    private var searchView: TWUSearchView? = null
    private var searchContainer: NestedScrollView? = null
    private var resultsList: RecyclerView? = null
    private var resultsAdapter: SportClassesAdapter? = null
    private var container: ConstraintLayout? = null
    private var backButton: ImageView? = null

    private var filtersButton: InditexButton? = null
    private var clearFiltersButton: InditexButton? = null

    private var shimmerSkeleton: ShimmerFrameLayout? = null

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<FilterSportsViewModel>

    @Inject
    lateinit var analyticsViewModelFactory: ViewModelFactory<AnalyticsViewModel>

    @Inject
    lateinit var sessionDataSource: SessionDataSource

    // Shared with the whole search navigation graph when a nav controller is available
    private val filterViewModel: FilterSportsViewModel by lazy {
        // The lazy is resolved on first access, so the graph's back-stack entry is looked up then.
        // Without a nav controller, the view model falls back to this fragment's own scope.
        val parentEntry = listener?.getNavController()
            ?.getBackStackEntry(R.id.nav_graph__sport_classes__search)
        if (parentEntry != null) {
            ViewModelProvider(parentEntry, viewModelFactory).get(FilterSportsViewModel::class.java)
        } else {
            ViewModelProvider(this, viewModelFactory).get(FilterSportsViewModel::class.java)
        }
    }

    private val analyticsViewModel: AnalyticsViewModel by lazy {
        listener?.getNavController()
        ViewModelProvider(this, analyticsViewModelFactory).get(AnalyticsViewModel::class.java)
    }

    /**
     * An empty string means no active search. It is the gate for showing the filter button and for
     * restoring the search when the view is created again.
     */
    private var lastQuery: String = ""
    /**
     * Null when the query was typed by hand rather than chosen from a suggestion, which picks the
     * analytics call made for the search.
     */
    private var lastDataEvent: String? = null
    private var trainingTypes: List<TrainingType>? = null

    /**
     * Handed to CollectionsAdapter, so taps on CMS collection items arrive here.
     */
    private val searchListener = object : SearchResultsListener {
        // Hides the CMS, collections list and search container before handing the query to the
        // search view. It also marks filters as applied on the shared view model.
        override fun onSearchSubmitted(query: String, dataEvent: String) {
            ViewUtils.setVisible(false,
                cmsContainer,
                resultsList,
                searchContainer)
            searchView?.applySearch(query, dataEvent)
            filterViewModel.filtersApplied = true
        }

        // The order matters: an in-app deep link wins, then an http(s) web page, and only then the
        // view model's own navigation. Analytics is logged with true whichever route is taken.
        override fun onDestinationSelected(dataEvent: String, destination: String) {
            if (!handleDeepLink(destination) && !handleExternalLink(destination)) {
                filterViewModel.navigateToDestination(destination)
            }
            AnalyticsHelper.onSearchSportSuggestionSearched(dataEvent, true)
        }
    }

    /**
     * Both this listener and filtersClickListener open the same filter drawer. This one is wired
     * to filterButton, the other to filtersButton.
     */
    val filterButtonListener = View.OnClickListener {
        openFilters()
    }

    private val filtersClickListener = View.OnClickListener {
        openFilters()
    }

    /** The filter drawer, on this search's view model (its graph) and catalogue. */
    private fun openFilters() {
        (listener as? NavHostActivityInterface)?.navigateToSearch("", R.id.nav_graph__sport_classes__search, ProcedenceFilter.SEARCH.value)
    }

    /**
     * Set by createBinding and released in clearBindings; clearBindings reads it to detach the
     * pager adapter.
     */
    private var binding: SearchSportsBinding? = null

    /**
     * The event payload is ignored; the observer reads the view model's current catalog instead.
     * The filter controls are enabled only when at least one of the four catalog lists has items.
     * For example, empty howtos, classes and workouts but one challenge gives hasContent true.
     */
    private val catalogObserver = Observer<Event<Resource<CatalogBo>>> {
        val catalog = filterViewModel.catalog
        updateEmptyState(catalog)
        val hasContent = catalog != null
                && (catalog.howtos.isNotEmpty()
                || catalog.trainingClasses.isNotEmpty()
                || catalog.workouts.isNotEmpty()
                || catalog.challenges.isNotEmpty())
        filterButtonsContainer?.isEnabled = hasContent
        filtersButton?.isEnabled = hasContent
        clearFiltersButton?.isEnabled = hasContent
    }

    /**
     * Refreshes only the empty state, leaving the filter controls' enabled flags as they are.
     */
    private val catalogResultObserver = Observer<Resource<CatalogBo?>> {
        updateEmptyState(filterViewModel.catalog)
    }

    /**
     * Shows and enables the filter button only once a query exists; it never hides the button.
     * Hiding is left to resetScreen.
     */
    private val collectionsObserver = Observer<Event<Resource<List<CollectionItem>>>> {
        if (lastQuery.isNotEmpty()) {
            filterButton?.visibility = View.VISIBLE
            filterButton?.isEnabled = true
        }
    }

    /**
     * Null before onViewCreated and after clearBindings.
     */
    override val containerView: ViewGroup?
        get() = container

    override fun getFragmentViewModel(): BaseViewModel = filterViewModel

    override fun createBinding(inflater: LayoutInflater, group: ViewGroup?): SearchSportsBinding =
        SearchSportsBinding.inflate(inflater, group, false).also { binding = it }

    /**
     * Runs a search with lastQuery, which may be the empty string when nothing was searched or
     * restored.
     */
    override fun onReady() {
        filterViewModel.search(lastQuery)
    }

    /**
     * The mediator is detached before the pager loses its adapter, so the tab layout stops
     * listening to a pager that is going away. The adapter is unset so the pager no longer refers
     * to it.
     */
    override fun clearBindings() {
        if (tabLayoutMediator != null) {
            tabLayoutMediator?.detach()
            tabLayoutMediator = null
        }
        binding?.pager?.adapter = null
        resultsAdapter = null
        binding = null
        pager = null
        tabLayout = null
        separator = null
        cmsContainer = null
        filterButtonsContainer = null
        filterButton = null
        noDataView = null
        searchView = null
        searchContainer = null
        resultsList = null
        container = null
        backButton = null
        filtersButton = null
        clearFiltersButton = null
        shimmerSkeleton = null
    }

    /**
     * A null catalog counts as empty, as does one whose four lists are all empty. Results views
     * and the no-data view are always set to opposite visibilities.
     */
    private fun updateEmptyState(catalog: CatalogBo?) {
        val isEmpty = catalog == null
                || (catalog.howtos.isEmpty()
                && catalog.trainingClasses.isEmpty()
                && catalog.workouts.isEmpty()
                && catalog.challenges.isEmpty())

        ViewUtils.setVisible(!isEmpty,
            pager,
            tabLayout,
            separator)

        noDataView?.visibility = if (isEmpty) View.VISIBLE else View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Precedence: saved state first, then the "lastQuery" argument, then the empty string.
        lastQuery = savedInstanceState?.getString(KEY_LAST_QUERY) ?: arguments?.getString("lastQuery") ?: ""
        // Taken only from saved state; the arguments carry no data event.
        lastDataEvent = savedInstanceState?.getString(KEY_LAST_DATA_EVENT)
    }

    /**
     * Both values are written even when empty or null, so a reset screen is restored as reset.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString(KEY_LAST_QUERY, lastQuery)
        outState.putString(KEY_LAST_DATA_EVENT, lastDataEvent)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(view) {
            pager = findViewById(R.id.search_sports__pager__main)
            tabLayout = findViewById(R.id.search_sports__tab__main)
            filterButtonsContainer = findViewById(R.id.search_sports__filter_buttons)
            searchView = findViewById(R.id.search_sports__search_view)
            resultsList = findViewById(R.id.search_sports__list__cms_collections)
            container = findViewById(R.id.sport_detail__container__main)
            backButton = findViewById(R.id.search_sports__back_button)
            filterButton = findViewById(R.id.search_sports__view__filter_button)
            cmsContainer = findViewById(R.id.search_sports__container__cms)
            separator = findViewById(R.id.search_sports__view__separator)
            searchContainer = findViewById(R.id.search_sports__container__search)
            shimmerSkeleton = findViewById(R.id.search_sports__include__shimmer_skeleton)
            noDataView = findViewById(R.id.search_sports__view__no_data)
            // The two filter buttons are looked up inside filterButtonsContainer, so both stay
            // null if that container is absent.
            filterButtonsContainer?.apply {
                filtersButton = findViewById(R.id.filters_button__btn__filters)
                clearFiltersButton = findViewById(R.id.filters_button__btn__clear_filters)
            }
        }
        // One results tab per training type, in the order of SearchedSportsFragment's tap_position.
        val types = listOf(TrainingType.Video, TrainingType.Workout, TrainingType.HowTo, TrainingType.Challenge)
        trainingTypes = types
        // The page count equals the number of training types, four here, and tab positions map
        // one-to-one onto the types list.
        pager?.adapter = SearchResultsPagerAdapter(this, types.size)
        // The non-null assertions mean the layout must contain both the tab layout and the pager.
        // The tab title at position n comes from types[n].
        tabLayoutMediator = TabLayoutMediator(tabLayout!!, pager!!) { tab, position ->
            tab.text = types[position].tabTitle(view.context)
        }.also { it.attach() }
        // Observers are tied to the view lifecycle, so they are removed when the view is destroyed
        // while the view model lives on.
        filterViewModel.catalogEvent
            .observe(viewLifecycleOwner, catalogObserver)
        filterViewModel.catalogState
            .observe(viewLifecycleOwner, catalogResultObserver)
        filterViewModel.collectionsState
            .observe(viewLifecycleOwner, collectionsObserver)
        searchView?.setHintText(localizableManager?.getLocalizedString(R.string.search_place_holder))
        // The filter controls start disabled until catalogObserver reports a catalog with content.
        filterButtonsContainer?.isEnabled = false
        filtersButton?.isEnabled = false
        clearFiltersButton?.isEnabled = false
        backButton?.setOnClickListener { findNavController().popBackStack() }
            // Three cases: three or more characters search, an empty query clears the search view,
            // and one or two characters show a snackbar.
            searchView?.setOnEditorAction(
                { query: String,
                  dataEvent: String? ->
                    if (query.length >= 3) {
                        val currentQuery = filterViewModel.filterState.getCurrentQuery()
                        // A search is skipped when it repeats the current one. That means the
                        // current query is non-empty, equals the new one ignoring case under
                        // Locale.ROOT, and a typed query exists. For example, current "Yoga" and
                        // new "yoga" clears the search view instead of searching again.
                        if (!(currentQuery.isNotEmpty() &&
                                    currentQuery
                                        .lowercase(Locale.ROOT) == query.lowercase(Locale.ROOT) &&
                                    filterViewModel.filterState.getTypedQuery()
                                        .isNotEmpty())
                        ) {
                            cmsContainer?.visibility = View.GONE
                            resultsList?.visibility = View.GONE
                            searchContainer?.visibility = View.GONE
                            filterButtonsContainer?.visibility = View.VISIBLE
                            // The query is recorded before searching so saved state and
                            // collectionsObserver see the new value.
                            lastQuery = query
                            lastDataEvent = dataEvent
                            filterViewModel.search(query)
                        } else {
                            // On a repeated query, the search view's parameters and the session's
                            // search text are cleared instead.
                            searchView?.clearParamsAndAppends()
                            sessionDataSource.searchText = ""
                        }
                        // Analytics is logged for both new and repeated queries: as a suggestion
                        // when a data event came with it, otherwise as a manual search.
                        if (dataEvent != null) {
                            AnalyticsHelper.onSearchSportSuggestionSearched(dataEvent, false)
                        } else {
                            AnalyticsHelper.onSearchSportManualSearched(query)
                        }
                    } else if (query.isEmpty()) {
                        searchView?.clearParamsAndAppends()
                    } else {
                        // getView() may be null if the action arrives after the view is gone, in
                        // which case no snackbar is shown.
                        getView()?.let {
                            SnackbarUtils.showMessage(
                                it,
                                getString(R.string.minimum_characters_to_search), null, null
                            )
                        }
                    }
                }
            )
            searchView?.setOnTWUSearchListener(this)
            filtersButton?.setOnClickListener(filtersClickListener)
            // Clearing filters empties the search view and resets the screen.
            clearFiltersButton?.setOnClickListener {
                searchView?.clearParamsAndAppends()
                resetScreen()
            }
            filterButton?.setOnClickListener(filterButtonListener)
            AnalyticsHelper.onSearchSportScreenShowed()
            // Restores a query kept from saved state or arguments. It reapplies the text and shows
            // the empty state of the catalog the view model already holds, without starting a
            // search here.
            if (lastQuery.isNotEmpty()) {
                searchView?.applySearch(lastQuery, lastDataEvent)
                updateEmptyState(filterViewModel.catalog)
            }
            // CMS collections use searchListener, so item taps can submit searches or navigate.
            val adapter = CollectionsAdapter(searchListener)
            resultsList?.adapter = adapter
            resultsList?.isNestedScrollingEnabled = false
            // Collections are requested each time the view is created.
            filterViewModel.requestCollectionsCMS()
    }

    /**
     * Puts the screen back in its no-query state: results, tabs, no-data and filter controls are
     * hidden, while the CMS, collections and search container are shown.
     */
    override fun resetScreen() {
        pager?.visibility = View.GONE
        tabLayout?.visibility = View.GONE
        separator?.visibility = View.GONE
        cmsContainer?.visibility = View.VISIBLE
        resultsList?.visibility = View.VISIBLE
        searchContainer?.visibility = View.VISIBLE
        noDataView?.visibility = View.GONE
        filterButtonsContainer?.visibility = View.GONE
        filterButton?.visibility = View.GONE
        filterButton?.isEnabled = false
        // Clearing lastQuery keeps collectionsObserver from showing the filter button again until
        // a new search.
        lastQuery = ""
        lastDataEvent = null
        filterViewModel.reset()
        resultsAdapter = null
    }

    /** An app link of a suggestion, when the app's graph knows it. */
    private fun handleDeepLink(destination: String): Boolean {
        // Returns false without navigating when the graph has no deep link matching the URI, so
        // the caller can try the next route.
        val uri = Uri.parse(destination)
        val navController = findNavController()
        if (!navController.graph.hasDeepLink(uri)) return false
        navController.navigate(uri)
        return true
    }

    /** A web page of a suggestion, opened in the browser. */
    private fun handleExternalLink(destination: String): Boolean {
        if (!destination.startsWith("http://") && !destination.startsWith("https://")) return false
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(destination)))
        return true
    }

    /**
     * Keys for the query and data event in the saved-state bundle.
     */
    companion object {
        private const val KEY_LAST_DATA_EVENT = "KEY_LAST_DATA_EVENT"
        private const val KEY_LAST_QUERY = "KEY_LAST_QUERY"
    }
}
