/*
 * Shows the sport classes of one training type, picked by the "training_type" argument, in a
 * RecyclerView. On view creation it observes one state stream of the filter view model, chosen by
 * training type, and sets up the adapter and item decoration. showTrainings turns a list of
 * summaries into a header followed by one row per summary, or shows the empty state when the list
 * is null or empty. Row callbacks go through an inner listener that logs analytics and navigates
 * to class details or opens a playlist bottom sheet, while onPlaylistsUpdated passes playlist
 * selections on to the filter view model.
 */
package es.braratra.android.project.sportclasses.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.inditex.oyshotwu.R
import es.braratra.android.project.analytics.AnalyticsHelper
import es.braratra.android.project.analytics.enums.SportTypeEnum
import es.braratra.android.project.common.extension.navigateSafe
import es.braratra.android.project.common.ui.BaseFragment
import es.braratra.android.project.common.ui.BaseViewModel
import es.braratra.android.project.commonfeatures.ui.dialogs.EditFromPlaylistBottomSheetFragment
import es.braratra.android.project.commonfeatures.ui.dialogs.TrainingSelectionListener
import es.braratra.android.project.data.model.appconfig.SportType
import es.braratra.android.project.data.model.appconfig.TrainingType
import es.braratra.android.project.data.model.classDetails.WorkoutSummaryBo
import es.braratra.android.project.data.model.video.VideoSummaryBo
import es.braratra.android.project.data.model.video.WatchedVideoSummaryBo
import es.braratra.android.project.data.repository.util.AsyncResult
import es.braratra.android.project.sportclasses.viewmodel.FilterSportsViewModel
import es.braratra.android.project.sportclasses.viewmodel.AnalyticsViewModel
import es.braratra.android.project.sportclasses.widget.SportClassesGridLayout
import es.braratra.android.project.sportclasses.widget.SportClassesSpanSizeLookup
import mapper.map
import adapter.SportClassesAdapter
import adapter.SportClassesItem
import decoration.NoItemDecoration
import databinding.FragmentSportClassesBinding
import listener.TrainingListener
import decoration.GridItemDecoration
import factory.ViewModelFactory
import model.SportClassSummary
import session.SessionDataSource
import javax.inject.Inject

class SportClassesFragment : BaseFragment<FragmentSportClassesBinding>(), TrainingSelectionListener {

    @Inject lateinit var viewModelFactory: ViewModelFactory<FilterSportsViewModel>
    @Inject lateinit var analyticsViewModelFactory: ViewModelFactory<AnalyticsViewModel>
    @Inject lateinit var sessionDataSource: SessionDataSource

    /**
     * Created in onViewCreated and set to null in clearBindings; showTrainings uses a safe call,
     * so a list that arrives while this is null is not submitted.
     */
    private var adapter: SportClassesAdapter? = null

    // Scoped to the detail navigation graph when a nav controller is available, otherwise to this fragment
    private val viewModel: FilterSportsViewModel by lazy {
        val factory = viewModelFactory
        val navLayer = listener?.getNavController()
        // With the back stack entry as owner, every fragment that asks for this view model under
        // that graph gets the same instance, so filter state outlives this fragment while the
        // graph stays on the back stack.
        navLayer?.getBackStackEntry(R.id.nav_graph__sport_classes__detail)
            ?.let {
                ViewModelProvider(it, factory).get(FilterSportsViewModel::class.java)
            } ?: run {
            ViewModelProvider(this@SportClassesFragment, factory).get(FilterSportsViewModel::class.java)
        }
    }

    private val trainingItemListener = TrainingItemListener()

    /**
     * Scoped to this fragment; onResume writes its sportId and onTrainingClicked reads it back for
     * analytics.
     */
    private val analyticsViewModel: AnalyticsViewModel by lazy {
        val factory = analyticsViewModelFactory
        val navLayer = listener?.getNavController()
        navLayer?.let { ViewModelProvider(this@SportClassesFragment, factory).get(AnalyticsViewModel::class.java) } ?: run { ViewModelProvider(this@SportClassesFragment, factory).get(AnalyticsViewModel::class.java) }
    }

    private val itemsObserver = ItemsObserver(this)

    private val workoutObserver = WorkoutItemsObserver(this)

    /**
     * Set as a side effect of createBinding; the methods below dereference it with !!, so they
     * must run only after the view is created.
     */
    private var binding: FragmentSportClassesBinding? = null

    override fun getFragmentViewModel(): BaseViewModel = getFilterViewModel()

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentSportClassesBinding =
        FragmentSportClassesBinding.bind(inflater.inflate(R.layout.fragment__sport_classes, container, false)).also { binding = it }
    /**
     * Detaches the adapter from the RecyclerView as well as dropping the field, so the list no
     * longer holds a reference to it.
     */
    override fun clearBindings() {
        adapter = null
        binding?.sportClassesTrainings?.adapter = null
    }

    /**
     * Compares the argument with each type's code; a missing argument or an unmatched code gives
     * TrainingType.Unknown. It is re-read on every call rather than cached.
     */
    fun getTrainingType() = when (arguments?.getString("training_type")) {
        TrainingType.Video.code -> TrainingType.Video
        TrainingType.Workout.code -> TrainingType.Workout
        TrainingType.HowTo.code -> TrainingType.HowTo
        TrainingType.Challenge.code -> TrainingType.Challenge
        else -> TrainingType.Unknown
    }

    private fun getFilterViewModel(): FilterSportsViewModel {
        return viewModel
    }

    /**
     * Toggles the empty view and the list in opposite directions, so show=true makes emptyState
     * visible and the list GONE. Unknown gets an empty message.
     */
    private fun showEmptyState(show: Boolean) = binding!!.run {
        emptyState.root.visibility = if (show) View.VISIBLE else View.GONE
        emptyState.text.text = when (getTrainingType()) {
            TrainingType.Video -> getString(R.string.no_classes_data)
            TrainingType.Workout -> getString(R.string.no_workouts_data)
            TrainingType.HowTo -> getString(R.string.no_howto_data)
            TrainingType.Challenge -> getString(R.string.no_challenges_data)
            else -> ""
        }
        sportClassesTrainings.visibility = if (!show) View.VISIBLE else View.GONE
    }

    fun showTrainings(videos: ArrayList<SportClassSummary>?) {
        // Null and empty both return before submitList, so the adapter keeps its previous items
        // while the list is hidden.
        if (videos.isNullOrEmpty()) {
            showEmptyState(true)
            return
        } else {
            showEmptyState(false)
        }

        // The header goes at position 0, followed by one Training item per summary. For example, 3
        // summaries give 4 items, and a Video header uses the num_sessions plural picked for 3,
        // then formatted with 3. HowTo uses a plain string, so its wording does not vary with the
        // count. If localizableManager is null, orEmpty gives an empty title.
        val items: MutableList<SportClassesItem> = mutableListOf()
        val total = videos.size
        items.add(
            SportClassesItem.Header(
                title = when (getTrainingType()) {
                    TrainingType.Video -> localizableManager?.getQuantityString(R.plurals.num_sessions, size = total).orEmpty().format(total)
                    TrainingType.Workout -> localizableManager?.getQuantityString(R.plurals.count_workouts, size = total).orEmpty().format(total)
                    TrainingType.HowTo -> localizableManager?.getLocalizedString(R.string.count_how_to)?.toString().orEmpty().format(total)
                    TrainingType.Challenge -> localizableManager?.getQuantityString(R.plurals.count_challenges, size = total).orEmpty().format(total)
                    else -> ""
                }
            )
        )
        items.addAll(videos.map { SportClassesItem.Training(it) })

        // On large devices the layout manager is replaced with a fresh two-column grid on every
        // call.
        if (isLargeDevice) {
            binding!!.run {
                val lm = SportClassesGridLayout(root.context, 2)
                lm.spanSizeLookup = SportClassesSpanSizeLookup()
                sportClassesTrainings.layoutManager = lm
            }
        }
        adapter?.submitList(items)
        binding!!.sportClassesTrainings.isVisible = true
    }

    /**
     * Runs on every resume, so sportId is refreshed from the arguments before the screen-shown
     * analytics event is logged.
     */
    override fun onResume() {
        super.onResume()
        val sportId = arguments?.getString("sport_id")
        analyticsViewModel.sportId = sportId
        AnalyticsHelper.onSportScreenShowed(SportTypeEnum.fromCode(sportId))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Video and HowTo share itemsObserver, and Workout and every other type use
        // workoutObserver. Any type not matched here, Unknown included, observes challengesState.
        // LiveData delivers values only once the view lifecycle is at least started, which comes
        // after the adapter below is set.
        when (getTrainingType()) {
            TrainingType.Video -> getFilterViewModel().trainingClassesState.observe(viewLifecycleOwner, itemsObserver)
            TrainingType.Workout -> getFilterViewModel().workoutsState.observe(viewLifecycleOwner, workoutObserver)
            TrainingType.HowTo -> getFilterViewModel().howtosState.observe(viewLifecycleOwner, itemsObserver)
            else -> getFilterViewModel().challengesState.observe(viewLifecycleOwner, workoutObserver)
        }

        adapter = SportClassesAdapter(sessionDataSource, trainingItemListener)
        binding!!.sportClassesTrainings.adapter = adapter
        // The decoration is added to the freshly inflated list each time the view is created: grid
        // spacing from dimen resources on large devices, NoItemDecoration otherwise.
        binding!!.sportClassesTrainings.addItemDecoration(
            if (isLargeDevice) {
                GridItemDecoration(R.dimen.sport_class_feature_item_horizontal_margin, R.dimen.sport_class_feature_item_vertical_margin)
            } else {
                NoItemDecoration()
            }
        )
    }

    override fun onPlaylistsUpdated(selectedSportId: String?, items: ArrayList<String>?) {
        // If either argument is null, the method returns without updating the filters. This
        // fragment's own training type is passed along.
        getFilterViewModel().updateTrainingClassFilters(selectedSportId ?: return, items ?: return, trainingType = getTrainingType())
    }

    /**
     * An inner class, so it can reach the fragment's analyticsViewModel, childFragmentManager and
     * nav controller. Callbacks this screen does not use are left empty.
     */
    private inner class TrainingItemListener : TrainingListener {

        override fun onWorkoutSelected(videoBo: SportClassSummary) {
            // No need to handle
        }

        override fun onWatchedVideoSelected(video: WatchedVideoSummaryBo) {
            // No need to handle
        }

        override fun onEditFromPlaylist(video: SportClassSummary) {
            // Shown through the child fragment manager with no tag, passing the summary's id, its
            // training type code and its videos.
            EditFromPlaylistBottomSheetFragment.Factory
                .newInstance(video.id, video.trainingType.code, video.videos)
                .show(childFragmentManager, null)
        }

        override fun onTrainingClicked(videoBo: SportClassSummary) {
            // The stored sportId goes through SportType.newInstance before conversion to the enum.
            // Analytics takes its content type from the clicked summary, but navigation passes the
            // fragment's own training type code.
            val sportTypeEnum = SportTypeEnum.fromCode(SportType.newInstance(analyticsViewModel.sportId).code)
            AnalyticsHelper.onSportHomeContentSelected(
                sportType = sportTypeEnum,
                sportDetailsAo = videoBo.map(),
                contentType = videoBo.trainingType.getContentType()
            )
            this@SportClassesFragment.findNavController().navigateSafe(ClassDetailsDirection(videoBo.id, getTrainingType().code))
        }

        override fun onRetry() {
            // No need to handle
        }

        override fun onItemClicked(itemId: String) {
            // No need to handle
        }

        override fun onExternalLinkReceived(url: String) {
            // No need to handle
        }
    }
}
