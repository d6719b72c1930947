/*
 * Hosts the Compose training screen for one sport type, taken from the "TYPE_KEY" argument, and
 * feeds it view models, session data and listener objects. The classes view model is scoped to the
 * training-classes navigation graph's back stack entry when a nav controller is available, so
 * screens of that graph share it. The screen reports its child fragment containers to
 * positionListener, and onDestroyView removes the fragments in them. The settings sheet opens from
 * the settings button or from a MusicDialogShow state set to true. Dismissing the sheet resets
 * that state. Item, URL and area clicks navigate onward or go to the view model.
 */
package es.braratra.android.project.sportclasses.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import container.FragmentContainerListener
import session.SessionHolder
import com.inditex.oyshotwu.R
import es.braratra.android.project.analytics.AnalyticsHelper
import es.braratra.android.project.analytics.enums.SportTypeEnum
import es.braratra.android.project.common.extension.navigateSafe
import es.braratra.android.project.common.ui.BaseHostComposeFragment
import es.braratra.android.project.common.ui.BaseViewModel
import es.braratra.android.project.common.ui.State
import es.braratra.android.project.commonfeatures.ui.dialogs.SettingsBottomSheetDialogFragment
import es.braratra.android.project.commonfeatures.ui.dialogs.SettingsDialogCallbacks
import es.braratra.android.project.data.model.appconfig.SportActivityTypes
import es.braratra.android.project.data.model.appconfig.TrainingSelectionMode
import es.braratra.android.project.data.model.trainingClass.TrainingClassModuleBo
import es.braratra.android.project.sportclasses.presentation.composable.GeneralTrainingScreen
import es.braratra.android.project.sportclasses.viewmodel.AnalyticsViewModel
import es.braratra.android.project.sportclasses.viewmodel.SportTrackViewModel
import es.braratra.android.project.sportclasses.viewmodel.TrainingClassesViewModel
import es.braratra.android.project.sportclasses.vo.ListContentItemVo
import es.braratra.android.project.sportclasses.vo.toContentItemVo
import map.MapModuleListener
import spotify.SpotifyServiceHolder
import factory.ViewModelFactory
import javax.inject.Inject
import session.SessionDataSource
import settings.SettingsListener
import state.StateTag
import training.TrainingClassesListener

class DisciplineClassesFragment : BaseHostComposeFragment(), SettingsDialogCallbacks {

    @Inject
    lateinit var trainingClassesFactory: ViewModelFactory<TrainingClassesViewModel>

    @Inject
    lateinit var sportRunningViewModelFactory: ViewModelFactory<SportTrackViewModel>

    @Inject
    lateinit var analyticsViewModelFactory: ViewModelFactory<AnalyticsViewModel>

    @Inject
    lateinit var sessionDataSource: SessionDataSource

    /**
     * Hands the base class the graph-shared classes view model rather than one of the
     * fragment-scoped ones.
     */
    override fun getFragmentViewModel(): BaseViewModel {
        return trainingClassesViewModel
    }

    /**
     * The first access fixes the scope. If the listener or its nav controller is null, it falls
     * back to a view model owned by this fragment alone.
     */
    private val trainingClassesViewModel: TrainingClassesViewModel by lazy {
        listener?.getNavController()?.let {
            ViewModelProvider(
                it.getBackStackEntry(R.id.nav_graph__training_classes__feature),
                trainingClassesFactory
            )
                .get(TrainingClassesViewModel::class.java)
        } ?: run {
            ViewModelProvider(this, trainingClassesFactory).get(TrainingClassesViewModel::class.java)
        }
    }

    private val sportRunningViewModel by lazy {
        ViewModelProvider(this, sportRunningViewModelFactory).get(SportTrackViewModel::class.java)
    }

    private val analyticsViewModel by lazy {
        listener?.getNavController()

        ViewModelProvider(this, analyticsViewModelFactory)
            .get(AnalyticsViewModel::class.java)
    }

    /**
     * A missing argument gives an empty id. That empty id is then used for navigation and for the
     * analytics sport id.
     */
    private val trainingTypeId by lazy { arguments?.getString("TYPE_KEY") ?: "" }

    /**
     * Clears the paused flag before asking the listener to start, so the run begins unpaused.
     */
    private val onRunningStartClicked: () -> Unit = {
        sessionDataSource.setRunningPaused(false)
        listener?.startRunning()
    }

    @Composable
    override fun Content() {
        GeneralTrainingScreen(
            trainingTypeId = trainingTypeId,
            trainingClassesViewModel = trainingClassesViewModel,
            sportRunningViewModel = sportRunningViewModel,
            sessionDataSource = sessionDataSource,
            localizableManager = localizableManager,
            fragmentManager = childFragmentManager,
            trainingListener = classListener,
            startRunningModuleListener = settingsListener,
            mapModuleListener = callback,
            fragmentContainerListener = positionListener,
        )
    }

    /**
     * Resets the tag to false, so a later true value is a new state and opens the sheet again.
     */
    override fun onDialogDismissed() {
        sportRunningViewModel.setStateByTag(StateTag.MusicDialogShow, false)
    }

    /**
     * commitAllowingStateLoss lets the removal go through even when the view is torn down after
     * the state has been saved.
     */
    override fun onDestroyView() {
        for (position in shownPositions) {
            childFragmentManager.findFragmentById(position)?.let { fragment ->
                val transaction = childFragmentManager.beginTransaction()
                transaction.remove(fragment)
                transaction.commitAllowingStateLoss()
            }
        }
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // The sport id is set on every resume before the screen view is reported, so the event
        // carries the current type.
        analyticsViewModel.sportId = trainingTypeId
        AnalyticsHelper.onNewTrainingScreenShowed(SportTypeEnum.fromCode(analyticsViewModel.sportId))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The observer is bound to viewLifecycleOwner, so it stops with the view and is registered
        // again when the view is recreated.
        sportRunningViewModel.stateLiveData()
            .observe(viewLifecycleOwner, stateObserver)

        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Only a one-argument state tagged MusicDialogShow with data true opens the settings sheet.
     * That data is cast to Boolean, and every other state is ignored.
     */
    private val stateObserver = Observer<State> { state ->
        when(state) {
            is State.With1Arg<*> -> {
                when(state.tag) {
                    StateTag.MusicDialogShow -> {
                        if (state.data as Boolean) {
                            val dialog = SettingsBottomSheetDialogFragment()
                            dialog.show(childFragmentManager, null)
                        }
                    }

                    else -> {}
                }
            }

            else -> {}
        }
    }

    // region Classes Callback

    class ClassesCallback() : MapModuleListener

    private val callback = ClassesCallback()

    /**
     * Each reported container id is remembered so onDestroyView can remove the fragment placed in
     * it.
     */
    private val positionListener = object : FragmentContainerListener {
        override fun onFragmentContainerReady(containerId: Int) {
            shownPositions.add(containerId)
        }
    }

    private val settingsListener = object: SettingsListener {
        override fun onSettingsClicked() {
            AnalyticsHelper.onNewTrainingConfigurationClicked()
            val dialog = SettingsBottomSheetDialogFragment()
            dialog.show(childFragmentManager, null)
        }
        // Running mode is enabled before the shared start routine clears the paused flag and
        // starts running.
        override fun onStartRunningClicked() {
            AnalyticsHelper.onNewTrainingStartRunning(SportActivityTypes.Running())
            sessionDataSource.setRunningModeEnabled(true)
            onRunningStartClicked()
        }
        override fun onMusicClicked() {
            AnalyticsHelper.onNewTrainingMusicIconClicked()
            // Flips the session's music flag. Music is connected when it ends up enabled.
            // Otherwise the service holder is disconnected, but only if it is connected.
            val newValue = !SessionHolder.session.isMusicEnabled()
            SessionHolder.session.setMusicEnabled(newValue)
            if (sportRunningViewModel.sessionDataSource.isMusicEnabled()) {
                sportRunningViewModel.spotifyManager.connect()
            } else {
                // Only a holder that is currently connected is torn down.
                val serviceHolder = sportRunningViewModel.spotifyManager.serviceHolder
                if (serviceHolder.isConnected) {
                    SpotifyServiceHolder.disconnect(serviceHolder)
                }
            }
        }
    }

    /**
     * Filled by positionListener and walked in onDestroyView.
     */
    private val shownPositions = mutableListOf<Int>()

    /** Links of the flash trainings (gym train), opened from their own tab. */
    private fun isFlashTrainUrl(url: String) = url.contains("flash/")

    /**
     * A separate check is needed, because "x/flashchallenge/1" does not contain "flash/".
     */
    private fun isFlashChallengeUrl(url: String) = url.contains("flashchallenge/")

    private val classListener = object: TrainingClassesListener {
        // The boolean tells the next screen whether the item allows multiple selection.
        override fun onItemClicked(item: TrainingClassModuleBo) {
            findNavController().navigateSafe(
                TrainingClassDirection(
                    item.title,
                    item.selectionMode is TrainingSelectionMode.MultipleSelection,
                    trainingTypeId,
                    ListContentItemVo(item.contentMasterData.map { it.toContentItemVo() })
                )
            )
        }
        override fun onUrlClicked(url: String) {
            // Flash train and flash challenge links are dropped here and never reach the view
            // model.
            if (isFlashTrainUrl(url) || isFlashChallengeUrl(url)) return
            trainingClassesViewModel.onUrlClicked(url)
        }
        override fun onAreaSelected(id: String, area: String) {
            // joinToString on a one-element list gives just the id, so "42" is stored and tracked
            // as "42".
            val parentArea = listOf(id).joinToString(",")
            analyticsViewModel.trackAreaSelected("", 1, parentArea, area)
            sessionDataSource.setSelectedAreaIds(parentArea)
            // Opens the class list for the current training type, filtered to the chosen area.
            findNavController().navigateSafe(ClassListDirection(trainingTypeId, area))
        }
    }
    // endregion
}
