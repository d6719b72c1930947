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
import es.braratra.android.project.login.ui.fragment.FirstObserver
import es.braratra.android.project.login.ui.fragment.SecondObserver
import es.braratra.android.project.sportclasses.viewmodel.TabletTrainingsViewModel
import factory.ViewModelFactory
import listener.CommonListener
import listener.EventListener
import listener.ModuleListener
import listener.VideoListener
import listener.WorkoutListener
import modules.EventModule
import modules.VideoModule
import modules.WorkoutModule
import javax.inject.Inject

class TabletTrainingsFragment : BaseFragment<TabletTrainingsBinding>(),
    TrainingSelectionListener {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<TabletTrainingsViewModel>

    @Inject
    lateinit var settings: SessionDataSource

    override fun getFragmentViewModel() = viewModel

    /**
     * The view model is created on first access, which comes after injection has set
     * viewModelFactory.
     */
    private val viewModel by lazy {
        val factory = viewModelFactory
        // The navigation host is queried, but the view model stays scoped to this fragment
        navigationHost?.navController
        ViewModelProvider(this, factory)[TabletTrainingsViewModel::class.java]
    }


    private val videoListener = object : VideoListener {
        override fun onVideoClick(id: String) {
            findNavController().navigateSafe(
                VideoDetailDirections.actionGlobalVideoDetail(
                    id,
                    TrainingType.Video.code
                )
            )
        }

        // The dialog goes into childFragmentManager, so it belongs to this fragment's lifecycle.
        // It reports back through onPlaylistsUpdated.
        override fun onEditFromPlaylist(content: VideoSummaryBo) {
            val dialog = EditFromPlaylistBottomSheetFragment.newInstance(
                content.id,
                TrainingType.Video.code,
                content.playlistIds
            )
            dialog.show(childFragmentManager, null)
        }
    }

    private val onBoardingListener = object : CommonListener {
        override fun onOnBoardingClick() {
            findNavController().navigateSafe(InAppStoreDirections.actionGlobalInAppStore(true))
        }
    }

    private val moduleFactory = object : ModuleListener {
        override fun createVideoModule(
            index: Int,
            listMode: VisualizationMode?,
            videoListener: VideoListener,
            onBoardingListener: CommonListener
        ): VideoModule {
            return VideoModule(listMode, videoListener, onBoardingListener)
        }

        override fun onTrainingSelected(id: String?) {
            // A null id means nothing happens, and no navigation takes place.
            id?.let { findNavController().navigateSafe(ResponseHandlerDirections.actionGlobalResponseHandlerComponent(it)) }
        }

        override fun createWorkoutModule(
            index: Int,
            workoutListener: WorkoutListener,
            onBoardingListener: CommonListener,
            index1: Int
        ): WorkoutModule? {
            return null
        }

        override fun createEventModule(
            index: Int,
            eventListener: EventListener,
            onBoardingListener: CommonListener
        ): EventModule? {
            return null
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): TabletTrainingsBinding {
        return TabletTrainingsBinding.inflate(inflater, container, false)
    }

    override fun clearBindings() {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners and titles are set before the observers attach, so any data that arrives
        // already finds its modules set up.
        binding.customViews()
        // The observers are bound to viewLifecycleOwner. They detach when the view is destroyed
        // and attach again when it is recreated.
        viewModel.trainingsResult.liveData.observe(viewLifecycleOwner, trainingsObserver)
        viewModel.firstResult.liveData.observe(viewLifecycleOwner, firstObserver)
        viewModel.secondResult.liveData.observe(viewLifecycleOwner, secondObserver)
        // The list is cleared on every view creation, even when the view model survives from an
        // earlier view.
        viewModel.clearList()
    }

    private fun TabletTrainingsBinding.customViews() {
        yogaModule.setListener(moduleFactory)
        // If there is no localizable manager or no string, the title falls back to empty.
        yogaModule.setTitle(localizableManager?.getLocalizedString(R.string.yoga)?.toString() ?: "")
        // Each sport id is a fixed literal that matches the module's title.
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

    override fun onPlaylistsUpdated(id: String?, playlistIds: ArrayList<String>?) {
        // Any playlist change clears the whole list. Both arguments are ignored.
        viewModel.clearList()
    }

    companion object {
        const val defaultIndex = 0
    }

    /**
     * These are initialised when the fragment is constructed and hold this fragment before any
     * view exists.
     */
    private val trainingsObserver = TrainingsObserver(this)
    private val firstObserver: FirstObserver = FirstObserver(this, 1)
    private val secondObserver: SecondObserver = SecondObserver(this, 1)
}
