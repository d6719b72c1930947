/*
 * Hosts the activity history screen as a Compose fragment and wires each click on the screen to an
 * analytics event, a navigation or an action on the history view model. Both view models are built
 * lazily through injected factories, so injection must happen before Content or any callback first
 * reads them. Content hands every callback lambda below to HistoryScreen. A shared preference
 * change listener is registered in onStart and removed in onDestroy.
 */
package es.braratra.android.project.myactivity.presentation

import challenge.ChallengeTarget
import android.content.Context
import android.content.SharedPreferences
import es.braratra.android.project.common.util.DateFormats
import javax.inject.Inject
import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.inditex.oyshotwu.R
import es.braratra.android.project.analytics.AnalyticsHelper
import es.braratra.android.project.common.extension.navigateSafe
import es.braratra.android.project.common.ui.BaseComposeFragment
import es.braratra.android.project.common.ui.BaseViewModel
import es.braratra.android.project.data.model.appconfig.InProgressType
import es.braratra.android.project.data.model.appconfig.TrainingType
import es.braratra.android.project.data.model.sportTrack.SportTrackSummaryBo
import es.braratra.android.project.data.model.video.WatchedVideoSummaryBo
import es.braratra.android.project.myactivity.presentation.composable.HistoryScreen
import es.braratra.android.project.myactivity.presentation.viewmodel.AnalyticsViewModel
import es.braratra.android.project.myactivity.presentation.viewmodel.HistoryViewModel
import es.braratra.android.project.myactivity.ui.fragment.SportTrackDirections
import factory.ViewModelFactory
import history.HistoryListItem
import es.braratra.android.project.analytics.ao.SportDetails
import videodetail.WatchedVideoDirections
import java.text.SimpleDateFormat
import java.util.Locale

class HistoryFragment : BaseComposeFragment() {
    @Inject
    lateinit var viewModelFactory: ViewModelFactory<HistoryViewModel>
    /**
     * Created on the first read through a ViewModelProvider owned by this fragment. Reading it
     * before viewModelFactory is injected throws, because the factory is lateinit.
     */
    private val viewModel: HistoryViewModel by lazy {
        val factory = viewModelFactory
        ViewModelProvider(this, factory)[HistoryViewModel::class.java]
    }
    @Inject
    lateinit var analyticsViewModelFactory: ViewModelFactory<AnalyticsViewModel>
    /**
     * Nothing here calls methods on it. Each analytics call site just reads it so that this lazy
     * block runs before AnalyticsHelper is used.
     */
    private val analyticsViewModel: AnalyticsViewModel by lazy {
        val factory = analyticsViewModelFactory
        ViewModelProvider(this, factory)[AnalyticsViewModel::class.java]
    }

    /**
     * Null when the fragment has no context. It is first read in onStart while attached, and lazy
     * keeps that result for the read in onDestroy.
     */
    private val sharedPreferences: SharedPreferences? by lazy {
        context?.getSharedPreferences("SHARED_PREFERENCES_KEY", Context.MODE_PRIVATE)
    }

    /**
     * Created once per fragment, so the same object is passed to register and unregister.
     */
    private val preferenceChangeListener = PreferenceChangeListener(this)

    override fun getFragmentViewModel(): BaseViewModel? {
        return getHistoryViewModel()
    }

    /**
     * Tablet mode is the inverse of isPortraitOnly().
     */
    @Composable
    override fun Content() {
        // Analytic event
        // Makes sure the analytics view model is created
        analyticsViewModel
        // Fires on every composition of Content, not only on the first.
        AnalyticsHelper.onMyActivityCalendarScreenShowed()
        // Screen
        HistoryScreen(
            viewModel = getHistoryViewModel(),
            isTabletMode = !isPortraitOnly(),
            manager = localizableManager,
            onSportTrackClicked = onSportTrackClicked,
            onWatchedVideoClicked = onWatchedVideoClicked,
            onEventClicked = onEventClicked,
            onWorkoutClicked = onWorkoutClicked,
            onChallengeClicked = onChallengeClicked,
            onRunningChallengeClicked = onRunningChallengeClicked,
            onInProgressItemClicked = onInProgressItemClicked,
            onShowTrainingClicked = onShowTrainingClicked
        )
    }

    /**
     * The sport type value serves as both the sport id and the content type. itemId is passed in
     * the first and third positions of SportTrackDirections.
     */
    val onSportTrackClicked: (String, SportTrackSummaryBo) -> Unit = { itemId, sportTrack ->
        // Analytic event
        // Makes sure the analytics view model is created
        analyticsViewModel
        AnalyticsHelper.onMyActivityCalendarContentSelected(
            sportDetailsAo = SportDetails(
                itemId = itemId,
                sportId = sportTrack.sportType.value,
                duration = sportTrack.duration.toString()
            ),
            contentType = sportTrack.sportType.value
        )
        // Navigate
        findNavController().navigateSafe(
            SportTrackDirections(itemId, sportTrack.id, itemId, sportTrack.sportType.value)
        )
    }

    /**
     * After logging with content type "class", videos in the "flash" category are opened by
     * dispatching a page-selected action. Any other category navigates to the watched video
     * detail.
     */
    val onWatchedVideoClicked: (String, WatchedVideoSummaryBo) -> Unit = { itemId, watchedVideo ->
        // Analytic event
        // Makes sure the analytics view model is created
        analyticsViewModel
        AnalyticsHelper.onMyActivityCalendarContentSelected(
            sportDetailsAo = SportDetails(
                itemId = itemId,
                sportId = watchedVideo.sportId.code,
                discipline = watchedVideo.disciplineName,
                intensity = watchedVideo.intensity,
                duration = watchedVideo.duration.toString(),
                level = watchedVideo.level,
                trainer = watchedVideo.trainer
            ),
            contentType = "class"
        )
        // Navigate
        if (watchedVideo.category == "flash") {
            getHistoryViewModel().dispatch(
                ChallengeTarget.PagesActionPageSelected(pageId = watchedVideo.id),
                true
            )
        } else {
            // The date is shown in the device locale in 24-hour form. For
            // example, 5 March at 16:07 becomes "05/03 - 16:07".
            val calendar = watchedVideo.watchingDateCalendar ?: DateFormats.parseServerDate(watchedVideo.watchingDate)
            // The calendar comes from watchingDateCalendar when it is set, otherwise from parsing
            // watchingDate with DateFormats.parseServerDate. A new SimpleDateFormat is built on
            // each click.
            findNavController().navigateSafe(
                WatchedVideoDirections(
                    watchedVideo.id,
                    TrainingType.Video.code,
                    SimpleDateFormat("dd/MM - HH:mm", Locale.getDefault()).format(calendar.time)
                )
            )
        }
    }

    /**
     * On portrait-only devices this opens the training classes graph. Elsewhere the branch yields
     * null and the elvis operator swaps in the tablet graph, so with isPortraitOnly() false the
     * result is R.id.nav_graph__sport_classes__tablet_feature.
     */
    val onShowTrainingClicked: () -> Unit = {
        findNavController().navigateSafe(
            if (isPortraitOnly()) {
                R.id.nav_graph__training_classes__feature
            } else {
                null
            } ?: R.id.nav_graph__sport_classes__tablet_feature
        )
    }

    /**
     * Running challenges go through the view model. Challenges and workouts navigate with their
     * TrainingType code, and any other type does nothing.
     */
    val onInProgressItemClicked: (HistoryListItem.InProgressItem) -> Unit = { inProgressItem ->
        val id = inProgressItem.id
        when (inProgressItem.type) {
            InProgressType.RunningChallenge -> {
                getHistoryViewModel().dispatch(ChallengeTarget.RunningChallengeSelected(id), false)
            }
            InProgressType.Challenge -> {
                findNavController().navigateSafe(
                    TrainingDirections(id, TrainingType.Challenge.code)
                )
            }
            InProgressType.Workout -> {
                findNavController().navigateSafe(
                    TrainingDirections(id, TrainingType.Workout.code)
                )
            }
            else -> {}
        }
    }

    val onEventClicked: (String) -> Unit = { id ->
        getHistoryViewModel().dispatch(ChallengeTarget.PagesActionEventSelected(id), false)
    }

    /**
     * Same destination as the Workout branch of onInProgressItemClicked.
     */
    val onWorkoutClicked: (String) -> Unit = { id ->
        findNavController().navigateSafe(TrainingDirections(id, TrainingType.Workout.code))
    }

    /**
     * Same destination as the Challenge branch of onInProgressItemClicked.
     */
    val onChallengeClicked: (String) -> Unit = { id ->
        findNavController().navigateSafe(TrainingDirections(id, TrainingType.Challenge.code))
    }

    /**
     * Same dispatch as the RunningChallenge branch of onInProgressItemClicked.
     */
    val onRunningChallengeClicked: (String) -> Unit = { id ->
        getHistoryViewModel().dispatch(ChallengeTarget.RunningChallengeSelected(id), false)
    }

    /**
     * Shared accessor for Content, the callbacks and getFragmentViewModel. The first call creates
     * the view model.
     */
    fun getHistoryViewModel(): HistoryViewModel {
        return viewModel
    }

    override fun onDestroy() {
        // Removes the listener that onStart added. When sharedPreferences is null, both calls are
        // skipped.
        sharedPreferences?.unregisterOnSharedPreferenceChangeListener(preferenceChangeListener)
        super.onDestroy()
    }

    override fun onStart() {
        // Registered before super.onStart().
        sharedPreferences?.registerOnSharedPreferenceChangeListener(preferenceChangeListener)
        super.onStart()
    }
}
