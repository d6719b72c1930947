/*
 * Shows one tab of sport class search results, where the "tap_position" argument picks the
 * training type, the view model stream to observe and the strings for the result count and empty
 * state. The filter view model is shared through the search navigation graph's back stack entry
 * when a nav controller is available, so sibling tabs see the same filter state. Streams are
 * observed with observers built around this fragment, and updateResults turns a list into adapter
 * items and switches between the count plus list and the empty view. Tapping a result opens class
 * details and logs an analytics event, and editing opens a playlist bottom sheet.
 */
package es.braratra.android.project.sportclasses.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider

import com.inditex.oyshotwu.R
import databinding.FragmentSearchedSportsBinding
import decoration.NoItemDecoration
import es.braratra.android.project.analytics.AnalyticsHelper
import es.braratra.android.project.analytics.enums.SportTypeEnum
import es.braratra.android.project.common.extension.navigateSafe
import androidx.navigation.fragment.findNavController
import es.braratra.android.project.common.ui.BaseFragment
import es.braratra.android.project.common.ui.BaseViewModel
import es.braratra.android.project.commonfeatures.ui.dialogs.EditFromPlaylistBottomSheetFragment
import es.braratra.android.project.commonfeatures.ui.dialogs.TrainingSelectionListener
import es.braratra.android.project.data.model.appconfig.TrainingType
import es.braratra.android.project.data.model.classDetails.WorkoutSummaryBo
import es.braratra.android.project.data.model.video.VideoSummaryBo
import es.braratra.android.project.data.model.video.WatchedVideoSummaryBo
import es.braratra.android.project.data.repository.util.AsyncResult
import es.braratra.android.project.sportclasses.viewmodel.FilterSportsViewModel
import es.braratra.android.project.sportclasses.viewmodel.AnalyticsViewModel
import factory.ViewModelFactory
import decoration.GridItemDecoration
import javax.inject.Inject
import mapper.map
import session.SessionDataSource
import adapter.SportClassesAdapter
import adapter.SportClassesItem
import model.SportClassSummary
import listener.TrainingListener

class SearchedSportsFragment : BaseFragment<FragmentSearchedSportsBinding>(), TrainingSelectionListener {

    companion object {
        /**
         * Used only when arguments is null. A Bundle without the key already yields 0 from getInt,
         * so both cases land on the Video tab.
         */
        const val DEFAULT_TAP_POSITION = 0
    }


    @Inject
    lateinit var viewModelFactory: ViewModelFactory<FilterSportsViewModel>

    @Inject
    lateinit var analyticsViewModelFactory: ViewModelFactory<AnalyticsViewModel>

    @Inject
    lateinit var sessionDataSource: SessionDataSource

    private var adapter: SportClassesAdapter? = null

    /**
     * Lazy, so the nav controller is looked up on first use. It is scoped to the search graph's
     * back stack entry, so that graph must be on the back stack, and the fragment itself is the
     * fallback scope.
     */
    private val viewModel: FilterSportsViewModel by lazy {
        listener?.getNavController().let { navController ->
            if (navController != null) {
                ViewModelProvider(
                    navController.getBackStackEntry(R.id.nav_graph__sport_classes__search),
                    viewModelFactory
                ).get(FilterSportsViewModel::class.java)
            } else {
                ViewModelProvider(this, viewModelFactory)[FilterSportsViewModel::class.java]
            }
        }
    }

    /**
     * Always scoped to this fragment, whatever the nav controller lookup returns.
     */
    private val analyticsViewModel by lazy {
        listener?.getNavController().let {
            ViewModelProvider(this, analyticsViewModelFactory)[AnalyticsViewModel::class.java]
        }
    }

    /**
     * Created when the fragment is constructed and kept for its whole life, so each view lifecycle
     * registers the same instances.
     */
    private val videoSummaryObserver = VideoSummaryObserver(this)
    private val workoutSummaryObserver = WorkoutSummaryObserver(this)

    /**
     * Set in createBinding and cleared in clearBindings. The non-null assertions below therefore
     * need a live view.
     */
    private var binding: FragmentSearchedSportsBinding? = null

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): FragmentSearchedSportsBinding =
        FragmentSearchedSportsBinding.inflate(inflater, parent, false).also { binding = it }

    override fun getFragmentViewModel(): BaseViewModel = getFilterViewModel()

    /**
     * Detaching the adapters means the RecyclerViews no longer reference the adapter or the
     * results listener it holds once the view is gone.
     */
    override fun clearBindings() {
        adapter = null
        binding?.searchedSportsVideoSummaryList?.adapter = null
        binding?.searchedSportsSearches?.adapter = null
        binding = null
    }

    /**
     * Either null argument makes the elvis return skip the update entirely. The current tab's
     * training type goes with the filters.
     */
    override fun onPlaylistsUpdated(searchedFilter: String?, previousFilterResult: ArrayList<String>?) {
        viewModel.updateTrainingClassFilters(searchedFilter ?: return, previousFilterResult ?: return, getTrainingType())
    }

    private val resultsListener = object : TrainingListener {

        override fun onWatchedVideoSelected(video: WatchedVideoSummaryBo) {
            //Nothing yet
        }

        // Navigates first using the item id and its training type code, then logs the selection
        // with an UNKNOWN sport type and the mapped item.
        override fun onTrainingClicked(item: SportClassSummary) {
            findNavController().navigateSafe(
                ClassDetailsDirection(
                    item.id,
                    item.trainingType.code,
                )
            )

            analyticsViewModel?.let {
                AnalyticsHelper.onSearchSportContentSelected(
                    SportTypeEnum.UNKNOWN,
                    item.map(),
                    item.trainingType.getContentType(),
                )
            }
        }

        override fun onWorkoutSelected(workoutSelected: SportClassSummary) {
            //Nothing yet
        }

        override fun onRetry() {
            //Nothing yet
        }

        // Shown on childFragmentManager, so the sheet is owned by this fragment.
        override fun onEditFromPlaylist(item: SportClassSummary) {
            EditFromPlaylistBottomSheetFragment.newInstance(item.id, item.trainingType.code, item.videos)
                .show(childFragmentManager, null)
        }

        override fun onItemClicked(itemId: String) {
            // Nothing yet
        }

        override fun onExternalLinkReceived(text: String) {
            // Nothing yet
        }
    }

    fun getTrainingType(): TrainingType {
        // Example: tap_position 1 gives Workout, while 3 or any other unmatched value gives
        // Challenge.
        return when (arguments?.getInt("tap_position") ?: DEFAULT_TAP_POSITION) {
            0 -> TrainingType.Video
            1 -> TrainingType.Workout
            2 -> TrainingType.HowTo
            else -> TrainingType.Challenge
        }
    }

    private fun getFilterViewModel(): FilterSportsViewModel = viewModel

    /**
     * A null list is treated as empty. submitList gets null, the count is 0 and the empty view is
     * shown.
     */
    fun updateResults(list: ArrayList<SportClassSummary>?) {
        binding!!.apply {
            searchedSportsSearches.visibility = View.GONE
            adapter?.submitList(list?.map { classSummary -> SportClassesItem.Training(classSummary) })
            val numResults = list?.size ?: 0

            // The how-to text is a plain string rather than a plural, but it still receives
            // numResults in format. Without a localizableManager the format is an empty string, so
            // the count text ends up empty.
            val format = when (arguments?.getInt("tap_position") ?: 0) {
                0 -> localizableManager?.getPluralString(R.plurals.num_sessions, numResults)
                1 -> localizableManager?.getPluralString(R.plurals.count_workouts, numResults)
                2 -> localizableManager?.getLocalizedString(R.string.count_how_to)?.toString()
                else -> localizableManager?.getPluralString(R.plurals.count_challenges, numResults)
            } ?: ""
            // For example, 3 results on tab 1 fill the count_workouts plural chosen for 3 with the
            // number 3.
            searchedSportsNumClasses.text = java.lang.String.format(format, numResults)

            // Only one of the two blocks is visible at a time: either the count and list, or the
            // empty-state view.
            val showEmpty = list.isNullOrEmpty()
            searchedSportsNumClasses.isVisible = !showEmpty
            searchedSportsVideoSummaryList.isVisible = !showEmpty
            searchedSportsNoData.root.isVisible = showEmpty
            // Uses the same tab mapping as getTrainingType, so the message matches the kind of
            // result shown.
            searchedSportsNoData.message.text = when (arguments?.getInt("tap_position") ?: 0) {
                0 -> localizableManager?.getLocalizedString(R.string.no_classes_data)
                1 -> localizableManager?.getLocalizedString(R.string.no_workouts_data)
                2 -> localizableManager?.getLocalizedString(R.string.no_howto_data)
                else -> localizableManager?.getLocalizedString(R.string.no_challenges_data)
            }.toString()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The tap position picks which kind of results is observed
        when (arguments?.getInt("tap_position") ?: 0) {
            // Tabs 0 and 2 share the video observer, and tab 1 and the rest share the workout
            // observer.
            0 -> getFilterViewModel().trainingClassesState
                .observe(viewLifecycleOwner, videoSummaryObserver)
            1 -> getFilterViewModel().workoutsState
                .observe(viewLifecycleOwner, workoutSummaryObserver)
            2 -> getFilterViewModel().howtosState
                .observe(viewLifecycleOwner, videoSummaryObserver)
            else -> getFilterViewModel().challengesState
                .observe(viewLifecycleOwner, workoutSummaryObserver)
        }

        // LiveData dispatches only after the view lifecycle starts, which is after this method
        // returns, so the adapter exists before any value arrives.
        adapter = SportClassesAdapter(sessionDataSource, resultsListener)

        binding!!.apply {
            searchedSportsVideoSummaryList.adapter = adapter
            // On large devices a grid decoration spaces items using the two dimension resources.
            // Other devices get NoItemDecoration. Each new view gets exactly one decoration added.
            if (isLargeDevice) {
                searchedSportsVideoSummaryList.addItemDecoration(
                    GridItemDecoration(
                        R.dimen.sport_class_feature_item_horizontal_margin,
                        R.dimen.sport_class_feature_item_vertical_margin
                    )
                )
            } else {
                searchedSportsVideoSummaryList.addItemDecoration(
                    NoItemDecoration()
                )
            }
        }
    }
}
