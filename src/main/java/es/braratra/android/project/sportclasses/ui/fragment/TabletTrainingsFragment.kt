/*
 * Shows three sport rows on the tablet trainings screen (yoga, running and fitness), each a
 * ForYouModule in the binding. customViews gives every module the shared moduleFactory, a
 * localized title and a sport id. onViewCreated then ties each of the view model's three LiveData
 * lists to a TrainingsObserver, which fills its module with portrait video cards. Card taps go
 * through videoListener to class details or to a playlist bottom sheet. A playlist change reported
 * back through TrainingSelectionListener calls clearList again.
 */
package es.braratra.android.project.sportclasses.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.inditex.oyshotwu.R
import databinding.TabletTrainingsBinding
import session.SessionDataSource
import es.braratra.android.project.common.extension.navigateSafe
import es.braratra.android.project.common.ui.BaseFragment
import es.braratra.android.project.commonfeatures.ui.dialogs.EditFromPlaylistBottomSheetFragment
import es.braratra.android.project.commonfeatures.ui.dialogs.TrainingSelectionListener
import es.braratra.android.project.data.model.appconfig.TrainingType
import es.braratra.android.project.data.model.appconfig.VisualizationMode
import es.braratra.android.project.data.model.video.VideoSummaryBo
import adapters.EventsAdapter
import adapters.VideosAdapter
import adapters.WorkoutsAdapter
import androidx.lifecycle.Observer
import directions.OnBoardingDirections
import directions.SportTrainingDirections
import es.braratra.android.project.commonfeatures.widget.ForYouModule
import es.braratra.android.project.data.model.sportclasses.SportClassBo
import es.braratra.android.project.data.repository.util.Resource
import es.braratra.android.project.sportclasses.viewmodel.TabletTrainingsViewModel
import factory.ViewModelFactory
import listeners.CommonListener
import listeners.EventListener
import listeners.ModuleListener
import listeners.VideoListener
import listeners.WorkoutListener
import javax.inject.Inject

class TabletTrainingsFragment : BaseFragment<TabletTrainingsBinding>(),
    TrainingSelectionListener {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<TabletTrainingsViewModel>

    @Inject
    lateinit var settings: SessionDataSource

    override fun getFragmentViewModel() = viewModel

    /**
     * Lazy, so the lateinit viewModelFactory is read only on first use, and that use must come
     * after it has been set.
     */
    private val viewModel by lazy {
        val factory = viewModelFactory
        // The navigation host is queried, but the view model stays scoped to this fragment
        listener?.getNavController()
        ViewModelProvider(this, factory)[TabletTrainingsViewModel::class.java]
    }


    /**
     * Shared by all three modules through TrainingsObserver. A tap opens class details with the
     * video type code. The playlist action opens EditFromPlaylistBottomSheetFragment with the
     * video's current playlist ids.
     */
    private val videoListener = object : VideoListener {
        override fun onVideoClicked(id: String) {
            findNavController().navigateSafe(
                ClassDetailsDirection(
                    id,
                    TrainingType.Video.code
                )
            )
        }

        override fun onAddToPlaylist(content: VideoSummaryBo) {
            val dialog = EditFromPlaylistBottomSheetFragment.newInstance(
                content.id,
                TrainingType.Video.code,
                content.playlistIds
            )
            // Shown on childFragmentManager with no tag, so the sheet is owned by this fragment
            // rather than the activity.
            dialog.show(childFragmentManager, null)
        }
    }

    private val onBoardingListener = object : CommonListener {
        override fun onOnBoardingClicked() {
            findNavController().navigateSafe(OnBoardingDirections(true))
        }
    }

    /**
     * Handed to each module as its listener. Only video rows get an adapter here, since the
     * workout and event factories both return null.
     */
    private val moduleFactory = object : ModuleListener {
        override fun createVideosAdapter(
            index: Int,
            listMode: VisualizationMode,
            videoListener: VideoListener,
            onBoardingListener: CommonListener
        ): VideosAdapter {
            return VideosAdapter(listMode, videoListener, onBoardingListener)
        }

        override fun onCmsLoaded(id: String?) {
            // A null id navigates nowhere; any other id opens the sport training screen for that
            // id.
            id?.let { findNavController().navigateSafe(SportTrainingDirections(it)) }
        }

        override fun createWorkoutsAdapter(
            index: Int,
            workoutListener: WorkoutListener,
            onBoardingListener: CommonListener,
            index1: Int
        ): WorkoutsAdapter? {
            return null
        }

        override fun createEventsAdapter(
            index: Int,
            eventListener: EventListener,
            onBoardingListener: CommonListener
        ): EventsAdapter? {
            return null
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): TabletTrainingsBinding {
        // The inflated binding is also stored in the lateinit field that TrainingsObserver reads,
        // so no observer may fire before this has run.
        return TabletTrainingsBinding.inflate(inflater, container, false).also { binding = it }
    }

    override fun clearBindings() {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.customViews()
        // Observed with viewLifecycleOwner, so updates stop when the view is destroyed and start
        // again against the new binding when it is recreated.
        viewModel.yogaItems.observe(viewLifecycleOwner, trainingsObserver)
        viewModel.runningItems.observe(viewLifecycleOwner, firstObserver)
        viewModel.fitnessItems.observe(viewLifecycleOwner, secondObserver)
        // Runs only after all three observers are attached, and runs again from
        // onPlaylistsUpdated.
        viewModel.clearList()
    }

    private fun TabletTrainingsBinding.customViews() {
        yogaModule.setListener(moduleFactory)
        // A missing localizableManager or string leaves the title empty instead of failing.
        yogaModule.setTitle(localizableManager?.getLocalizedString(R.string.yoga)?.toString() ?: "")
        yogaModule.setSportId("yoga")
        runningModule.setListener(moduleFactory)
        runningModule.setTitle(
            localizableManager?.getLocalizedString(R.string.running)?.toString()
                ?: ""
        )
        runningModule.setSportId("running")
        fitnessModule.setListener(moduleFactory)
        fitnessModule.setTitle(
            localizableManager?.getLocalizedString(R.string.fitness)?.toString()
                ?: ""
        )
        fitnessModule.setSportId("fitness")
    }

    /**
     * Both arguments are ignored; any playlist change only calls clearList.
     */
    override fun onPlaylistsUpdated(id: String?, playlistIds: ArrayList<String>?) {
        viewModel.clearList()
    }

    companion object {
        const val defaultIndex = 0
    }

    /**
     * Each observer picks its module through a lambda evaluated on every change, so it draws into
     * the binding current at that moment rather than one captured at construction.
     */
    private val trainingsObserver = TrainingsObserver(this) { it.yogaModule }
    private val firstObserver = TrainingsObserver(this) { it.runningModule }
    private val secondObserver = TrainingsObserver(this) { it.fitnessModule }

    private lateinit var binding: TabletTrainingsBinding

    /** A sport's classes, once loaded, as the video cards of its module ([module] of the binding). */
    private class TrainingsObserver(
        private val fragment: TabletTrainingsFragment,
        private val module: (TabletTrainingsBinding) -> ForYouModule,
    ) : Observer<Resource<SportClassBo>> {
        override fun onChanged(value: Resource<SportClassBo>) {
            // Loading, Error and a null payload all return here, leaving the module's earlier
            // cards in place.
            val classes = (value as? Resource.Success)?.data ?: return
            module(fragment.binding).showVideos(
                VisualizationMode.VideoPortrait(), classes.videos, fragment.videoListener, fragment.onBoardingListener
            )
        }
    }
}
