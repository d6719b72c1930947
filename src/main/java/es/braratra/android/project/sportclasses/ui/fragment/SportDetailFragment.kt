/*
 * Shows the detail screen for one sport: a header, a tab strip over a pager of training types, and
 * a row of filter buttons. createBinding inflates and checks the layout, onViewCreated looks up
 * the views it needs, and clearBindings drops them again. onViewCreated also observes the
 * catalogue state and filters of a FilterSportsViewModel. It reads deep-link and navigation
 * arguments to pick a pager tab and a filters id, attaches click listeners, and then asks the view
 * model to load the sport type. When a nav controller is available, that view model is scoped to
 * the sport-classes detail back stack entry, so filter state can outlive this fragment's view.
 */
package es.braratra.android.project.sportclasses.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.widget.ViewPager2

import com.facebook.shimmer.ShimmerFrameLayout
import session.SessionHolder
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.inditex.oyshotwu.R
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBindings
import databinding.SportDetailBinding
import databinding.ShimmerSkeletonBinding

import es.braratra.android.project.analytics.AnalyticsHelper
import es.braratra.android.project.analytics.enums.SportTypeEnum
import es.braratra.android.project.common.ui.BaseFragment
import es.braratra.android.project.common.ui.BaseViewModel
import es.braratra.android.project.common.widget.InditexButton
import es.braratra.android.project.commonfeatures.ui.adapter.training.viewholder.FilterButtonClickListener
import es.braratra.android.project.data.model.appconfig.SportType
import es.braratra.android.project.data.model.appconfig.TrainingType
import es.braratra.android.project.data.model.filter.FilterBo
import es.braratra.android.project.data.model.sportclasses.CatalogBo
import es.braratra.android.project.data.repository.util.AsyncResult
import es.braratra.android.project.flashTrainings.ui.player.view.PlayerClickListener
import es.braratra.android.project.noConnection.ui.fragment.NoConnectionFragment
import es.braratra.android.project.onboarding.ui.fragment.OnboardingClickListener
import es.braratra.android.project.sportclasses.viewmodel.AnalyticsViewModel
import es.braratra.android.project.sportclasses.viewmodel.FilterSportsViewModel
import session.SessionDataSource
import factory.ViewModelFactory
import menu.MenuHelper
import buttons.FilterButtonsBinding
import javax.inject.Inject

class SportDetailFragment : BaseFragment<SportDetailBinding>() {

    /**
     * View references are set in onViewCreated and nulled in clearBindings. They are nullable, so
     * any ?. call made after clearBindings does nothing.
     */
    var filtersContainer: ConstraintLayout? = null
    var pager: ViewPager2? = null
    var tabLayout: TabLayout? = null
    var mainContainer: ConstraintLayout? = null
    var navigationButton: ImageView? = null
    var searchButton: ImageView? = null
    var headerName: TextView? = null
    var backButton: AppCompatImageView? = null
    var filtersButtonContainer: ConstraintLayout? = null
    var filterNumberLabel: TextView? = null
    var filtersButton: InditexButton? = null
    var clearFiltersButton: InditexButton? = null
    /**
     * Links tabLayout to pager. It is not created in this class, but clearBindings detaches and
     * drops it.
     */
    var tabLayoutMediator: TabLayoutMediator? = null

    /**
     * Keeps the binding returned by createBinding so that clearBindings can detach the pager
     * adapter through it.
     */
    private var binding: SportDetailBinding? = null

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<FilterSportsViewModel>

    @Inject
    lateinit var analyticsViewModelFactory: ViewModelFactory<AnalyticsViewModel>

    @Inject
    lateinit var sessionDataSource: SessionDataSource

    /**
     * Navigation arguments: sportId, sportName, hasNavigation and trainingTypeFilter are read
     * below.
     */
    val args by navArgs<SportDetailFragmentArgs>()
    /**
     * When listener supplies a nav controller, the view model is owned by the
     * nav_graph__sport_classes__detail back stack entry, so anything else asking that entry gets
     * the same instance. Otherwise it falls back to this fragment's scope. getBackStackEntry
     * throws IllegalArgumentException if that destination is not on the back stack.
     */
    val viewModel by lazy {
        listener?.getNavController()?.let { navController ->
            navController.getBackStackEntry(R.id.nav_graph__sport_classes__detail)
                .let { navBackStackEntry -> ViewModelProvider(navBackStackEntry, viewModelFactory)[FilterSportsViewModel::class.java] }
        } ?: ViewModelProvider(this, viewModelFactory)[FilterSportsViewModel::class.java]
    }
    /**
     * Both branches use this fragment as the owner, so the instance is scoped to the fragment
     * either way.
     */
    val analyticsViewModel by lazy {
        listener?.getNavController()?.let {
            ViewModelProvider(this, analyticsViewModelFactory)[AnalyticsViewModel::class.java]
        } ?: ViewModelProvider(this, analyticsViewModelFactory)[AnalyticsViewModel::class.java]
    }
    /**
     * The observers and listeners are created once per fragment instance and reused every time a
     * new view is created.
     */
    val catalogObserver = SportDetailCatalogObserver(this)
    val filtersObserver = SportDetailFiltersObserver(this)
    /**
     * Shared by filtersButton and filtersButtonContainer, so tapping either one runs the same
     * handler.
     */
    val filtersClickListener = FilterButtonClickListener(3, this)
    val clearFiltersClickListener = MenuHelper(this, 3)
    /**
     * Not set in this class. Its order must match the pager's pages, because indexOf results are
     * passed straight to setCurrentItem; a type missing from the list yields -1.
     */
    var trainingTypes: List<TrainingType>? = null
    /**
     * The raw intent data string, kept for the catalogue observer after the intent's own data is
     * cleared.
     */
    var deepLink: String? = null

    // Binds the inflated layout, failing on the first required view that is missing.
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): SportDetailBinding {
        // Inflated with attachToRoot false, so container only supplies layout parameters.
        val view = inflater.inflate(R.layout.fragment__sport_detail, container, false)
        // missingId is moved forward just before each lookup, so the throw at the end names the
        // first required view that was not found. For example, if the header name is absent,
        // missingId still holds sport_detail__header_name.
        var missingId = R.id.sport_detail__btn__filters
        if (ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.sport_detail__btn__filters) != null) {
            // The layout root must be a ConstraintLayout, or this cast throws ClassCastException.
            val root = view as ConstraintLayout
            missingId = R.id.sport_detail__filter_buttons
            val filterButtons: View? = ViewBindings.findChildViewById<View>(view, R.id.sport_detail__filter_buttons)
            if (filterButtons != null) {
                // Called for the checks it makes on the included filter layout; the returned
                // binding is not kept.
                FilterButtonsBinding.bind(filterButtons)
                missingId = R.id.sport_detail_header__back_button
                if (ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.sport_detail_header__back_button) != null) {
                    missingId = R.id.sport_detail_header__img__navigation_button
                    if (ViewBindings.findChildViewById<ImageView>(view, R.id.sport_detail_header__img__navigation_button) != null) {
                        missingId = R.id.sport_detail__header_name
                        if (ViewBindings.findChildViewById<TextView>(view, R.id.sport_detail__header_name) != null) {
                            missingId = R.id.sport_detail__img__filter_icon
                            if (ViewBindings.findChildViewById<ImageView>(view, R.id.sport_detail__img__filter_icon) != null) {
                                missingId = R.id.sport_detail__img__search
                                if (ViewBindings.findChildViewById<ImageView>(view, R.id.sport_detail__img__search) != null) {
                                    missingId = R.id.sport_detail__include__shimmer_skeleton
                                    val shimmerSkeleton: View? = ViewBindings.findChildViewById<View>(view, R.id.sport_detail__include__shimmer_skeleton)
                                    if (shimmerSkeleton != null) {
                                        // The shimmer container is looked up inside the skeleton
                                        // include rather than the root, and it throws on its own
                                        // because missingId is not advanced for it.
                                        if (ViewBindings.findChildViewById<ShimmerFrameLayout>(shimmerSkeleton, R.id.sport_detail__container__shimmer_effect) == null) {
                                            val resourceName = shimmerSkeleton.resources
                                                .getResourceName(R.id.sport_detail__container__shimmer_effect)
                                            throw NullPointerException("Missing required view with ID: " + resourceName)
                                        }
                                        val shimmerSkeletonBinding = ShimmerSkeletonBinding(shimmerSkeleton as ConstraintLayout)
                                        missingId = R.id.sport_detail__label__filter_number
                                        if (ViewBindings.findChildViewById<TextView>(view, R.id.sport_detail__label__filter_number) != null) {
                                            missingId = R.id.sport_detail__pager__main
                                            val mainPager = ViewBindings.findChildViewById<ViewPager2>(view, R.id.sport_detail__pager__main)
                                            if (mainPager != null) {
                                                missingId = R.id.sport_detail__tab__main
                                                if (ViewBindings.findChildViewById<TabLayout>(view, R.id.sport_detail__tab__main) != null) {
                                                    missingId = R.id.sport_detail__toolbar
                                                    if (ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.sport_detail__toolbar) != null) {
                                                        // Only the root, the skeleton binding and the pager
                                                        // go into the binding. The other views checked above
                                                        // are found again by id in onViewCreated.
                                                        return SportDetailBinding(root, shimmerSkeletonBinding, mainPager).also { binding = it }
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
            }
        }
        // getResourceName returns the full "package:type/name" form, which identifies the view in
        // the exception message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun isNoConnectionFragment(): Boolean {
        // Whenever the base class calls this, it also clears the session filter id and search text
        // and disables the filter controls. The returned value is only the type check.
        sessionDataSource.filtersId = ""
        sessionDataSource.searchText = ""
        viewModel.filterControls.setFiltersEnabled(false)
        return (this as Any) is NoConnectionFragment
    }

    override fun onReady() {
        // Always forces a refresh, whereas onViewCreated refreshes only when shouldRefresh says
        // so. initialLoadWithTitle is true when a non-empty sport name arrived in the arguments.
        viewModel.loadSportType(SportType.newInstance(args.sportId), forceRefresh = true, initialLoadWithTitle = args.sportName.isNotEmpty())
    }

    override fun clearBindings() {
        // The mediator is detached before the adapter is removed so that it stops listening to the
        // pager. Setting the adapter to null lets the pager release the pages it holds.
        tabLayoutMediator?.detach()
        tabLayoutMediator = null
        binding?.pager?.setAdapter(null)
        binding = null
        filtersContainer = null
        pager = null
        tabLayout = null
        mainContainer = null
        navigationButton = null
        searchButton = null
        headerName = null
        backButton = null
        filtersButtonContainer = null
        filterNumberLabel = null
        filtersButton = null
        clearFiltersButton = null
    }

    override fun getFragmentViewModel(): BaseViewModel = viewModel

    override val containerView: ViewGroup?
        get() = mainContainer

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including a return from another screen, so the analytics sport id
        // is refreshed and onSportShowed fires each time.
        analyticsViewModel.sportId = args.sportId
        AnalyticsHelper.onSportShowed(SportTypeEnum.fromCode(SportType.newInstance(args.sportId).code))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The included filter buttons layout; it is typed as ConstraintLayout, so its root must be
        // one.
        filtersContainer = view.findViewById(R.id.sport_detail__filter_buttons)
        pager = view.findViewById(R.id.sport_detail__pager__main)
        tabLayout = view.findViewById(R.id.sport_detail__tab__main)
        mainContainer = view.findViewById(R.id.sport_detail__container__main)
        navigationButton = view.findViewById(R.id.sport_detail_header__img__navigation_button)
        searchButton = view.findViewById(R.id.sport_detail__img__search)
        headerName = view.findViewById(R.id.sport_detail__header_name)
        backButton = view.findViewById(R.id.sport_detail_header__back_button)
        filtersButtonContainer = view.findViewById(R.id.sport_detail__btn__filters)
        filterNumberLabel = view.findViewById(R.id.sport_detail__label__filter_number)
        // The filter and clear buttons live inside the include, so they are looked up from
        // filtersContainer rather than from the fragment root.
        filtersContainer?.run {
            val buttonContainer = findViewById<ConstraintLayout>(R.id.filters_button_container)
            filtersButton = findViewById(R.id.filters_button__btn__filters)
            clearFiltersButton = findViewById(R.id.filters_button__btn__clear_filters)
        }

        val sportType = SportType.newInstance(args.sportId)
        // An empty sportName falls back to the sport type's own description; for example, "" shows
        // sportType.description.
        headerName?.text = args.sportName.takeIf { it.isNotEmpty() } ?: sportType.description

        // Visibility is changed only when navigation is enabled; otherwise the layout's defaults
        // stay. hasNavigation true shows the navigation button and hides back, and false does the
        // reverse.
        if (viewModel.filterControls.isNavigationEnabled()) {
            navigationButton?.visibility = if (args.hasNavigation) View.VISIBLE else View.GONE
            backButton?.visibility = if (!args.hasNavigation) View.VISIBLE else View.GONE
        }

        // Both observers are bound to viewLifecycleOwner and removed when the view is destroyed,
        // so adding them again on the next onViewCreated does not stack duplicates.
        viewModel.catalogState.observe(viewLifecycleOwner, catalogObserver)
        viewModel.filters.observe(viewLifecycleOwner, filtersObserver)

        // Handle deep links. The link is kept for the catalogue observer, which chooses its tab
        // once the tabs are there.
        deepLink = activity?.intent?.dataString
        // The tab is only chosen here when trainingTypes is already set. The checks use substring
        // matches in this order, so a link that contains both "howtos" and "workouts" selects
        // HowTo.
        trainingTypes?.let { types ->
            when {
                deepLink?.contains("howtos") == true -> pager?.setCurrentItem(types.indexOf(TrainingType.HowTo), false)
                deepLink?.contains("challenges") == true -> pager?.setCurrentItem(types.indexOf(TrainingType.Challenge), false)
                deepLink?.contains("workouts") == true -> pager?.setCurrentItem(types.indexOf(TrainingType.Workout), false)
                deepLink?.contains("sessions") == true -> pager?.setCurrentItem(types.indexOf(TrainingType.Video), false)
                else -> {}
            }
        }
        // Takes the text after "filtersId=" up to the next "&". For example,
        // "x?filtersId=12&tab=2" stores "12". With no such key the result is empty and the session
        // is left unchanged. This writes SessionHolder.session, not the injected
        // sessionDataSource.
        deepLink?.substringAfter("filtersId=", "")
            ?.takeIf { it.isNotEmpty() }
            ?.let { SessionHolder.session.filtersId = it.substringBefore("&") }
        // Clearing the intent data stops the same link from being applied again when the view is
        // recreated. The deepLink field keeps the copy.
        activity?.intent?.data = null

        // Uses exact matches on the same four keys and runs after the deep-link check, so this
        // choice wins when both apply. It only acts if trainingTypes is already set, and unknown
        // values leave the tab unchanged.
        args.trainingTypeFilter?.let { trainingType ->
            trainingTypes?.let { types ->
                when (trainingType) {
                    "challenges" -> pager?.setCurrentItem(types.indexOf(TrainingType.Challenge), false)
                    "workouts" -> pager?.setCurrentItem(types.indexOf(TrainingType.Workout), false)
                    "sessions" -> pager?.setCurrentItem(types.indexOf(TrainingType.Video), false)
                    "howtos" -> pager?.setCurrentItem(types.indexOf(TrainingType.HowTo), false)
                    else -> {}
                }
            }
        }

        // Back pops this fragment off the nav stack. The other listeners receive this fragment and
        // an integer passed through unchanged.
        backButton?.setOnClickListener { findNavController().popBackStack() }
        navigationButton?.setOnClickListener(PlayerClickListener(this, 2))
        searchButton?.setOnClickListener(OnboardingClickListener(this, 1))
        filtersButton?.setOnClickListener(filtersClickListener)
        filtersButtonContainer?.setOnClickListener(filtersClickListener)
        clearFiltersButton?.setOnClickListener(clearFiltersClickListener)

        // The load is issued last, after the observers are registered, so its results reach
        // catalogObserver and filtersObserver. A refresh happens only when the filter controls ask
        // for one.
        viewModel.loadSportType(
            SportType.newInstance(args.sportId),
            forceRefresh = viewModel.filterControls.shouldRefresh(),
            initialLoadWithTitle = args.sportName.isNotEmpty(),
        )
    }
}
