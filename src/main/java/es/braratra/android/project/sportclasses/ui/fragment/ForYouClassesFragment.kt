/*
 * Shows the personalised training classes screen as a vertical scroll container whose module rows
 * come from observing the shared view model's module list. Separate listener objects route event,
 * video, workout, onboarding and CMS module callbacks to navigation, the player, the bottom sheet
 * or the view model. Before actions that make the view model reload data, and when the view is
 * destroyed, the horizontal list state of each module row and the vertical scroll offset are
 * captured. The view model is created lazily on first use, so anything touching it must run once
 * the fragment is attached.
 */
package es.braratra.android.project.sportclasses.ui.fragment

import adapters.EventsAdapter
import adapters.VideosAdapter
import adapters.WorkoutsAdapter
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import bindings.ScrollContainerBinding
import com.inditex.oyshotwu.R
import factory.ViewModelFactory
import es.braratra.android.project.analytics.AnalyticsHelper
import es.braratra.android.project.analytics.ao.EventAo
import es.braratra.android.project.common.extension.navigateSafe
import es.braratra.android.project.common.ui.BaseFragment
import es.braratra.android.project.common.ui.BaseViewModel
import es.braratra.android.project.commonfeatures.ui.dialogs.EditFromPlaylistBottomSheetFragment
import es.braratra.android.project.commonfeatures.ui.dialogs.TrainingSelectionListener
import es.braratra.android.project.data.model.appconfig.SportActivityTypes
import es.braratra.android.project.data.model.appconfig.TrainingType
import es.braratra.android.project.data.model.appconfig.VisualizationMode
import es.braratra.android.project.data.model.classDetails.WorkoutSummaryBo
import es.braratra.android.project.data.model.history.EventSummaryBo
import es.braratra.android.project.data.model.trainingClass.TrainingClassModuleBo
import es.braratra.android.project.data.model.video.VideoSummaryBo
import es.braratra.android.project.inditexcms.ui.fragment.TWUCMSFragment
import es.braratra.android.project.notifications.ui.fragment.NotificationStateObserver
import es.braratra.android.project.sportclasses.ui.adapter.viewHolder.TrainingClassesForYouViewHolder
import es.braratra.android.project.sportclasses.viewmodel.TrainingClassesAnalyticsViewModel
import es.braratra.android.project.sportclasses.viewmodel.TrainingClassesViewModel
import events.ChallengeStartedEvent
import model.EventItem
import listeners.EventListener
import listeners.CommonListener
import listeners.VideoListener
import listeners.WorkoutListener
import logging.Logger
import modules.ModuleListener
import challenge.ChallengeTarget
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBindings
import observers.FragmentObserver
import player.PlayableContent
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class ForYouClassesFragment : BaseFragment<ScrollContainerBinding>(), TrainingSelectionListener {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<TrainingClassesViewModel>

    @Inject
    lateinit var analyticsViewModelFactory: ViewModelFactory<TrainingClassesAnalyticsViewModel>

    // Scoped to the training classes navigation graph when a nav controller is available
    val viewModel: TrainingClassesViewModel by lazy {
        val factory = viewModelFactory
        val navController = listener?.getNavController()
        if (navController != null) {
            // getBackStackEntry throws IllegalArgumentException when that graph is not on the back
            // stack, so this branch assumes the fragment is always shown inside it; sharing the
            // entry lets other screens in the graph reuse the same view model instance.
            ViewModelProvider(navController.getBackStackEntry(R.id.nav_graph__training_classes__feature), factory)
                .get(TrainingClassesViewModel::class.java)
        } else {
            ViewModelProvider(this, factory).get(TrainingClassesViewModel::class.java)
        }
    }

    private val analyticsViewModel: TrainingClassesAnalyticsViewModel by lazy {
        val factory = analyticsViewModelFactory
        listener?.getNavController()
        // Unlike the main view model, this one is always scoped to this fragment, so its state is
        // lost when the fragment is removed.
        ViewModelProvider(this, factory).get(TrainingClassesAnalyticsViewModel::class.java)
    }

    /**
     * Read by saveScrollState; only entries holding a TrainingClassesForYouViewHolder contribute
     * saved state.
     */
    val viewHolders: MutableMap<Int, RecyclerView.ViewHolder> = mutableMapOf()
    /**
     * Maps a view holder key to a one-entry map of adapter position to that row's layout manager
     * state; each save replaces the whole entry for a key.
     */
    val savedStates: MutableMap<Int, Map<Int, Parcelable?>> = mutableMapOf()

    var mainContainer: LinearLayout? = null
    var scrollContainer: NestedScrollView? = null

    /**
     * lastPosition stores the played segment index and lastOffset stores the container resource
     * id, both set just before a class detail is requested.
     */
    var lastPosition: Int? = null
    var lastOffset: Int? = null
    var scrollY: Int? = null

    private val trainingClassesObserver = FragmentObserver(1, this)

    private val stateObserver = NotificationStateObserver(this, 1)

    val moduleListener = object : ModuleListener {

        // The store is only checked for presence, not passed on. All CMS fragments share one tag,
        // so onViewCreated finds the old ones by type, not by tag.
        override fun onModuleBound(item: TrainingClassModuleBo, containerId: Int) {
            val store = viewModel.sessionDataSource.getStore()
            val language = viewModel.sessionDataSource.getLanguage()
            if (store != null && language != null && isAdded) {
                val fragment = TWUCMSFragment.create(
                    viewModel.sessionDataSource.getCmsUrl(item.contentSlug.slug, language),
                )
                childFragmentManager.beginTransaction()
                    .add(containerId, fragment, "TWUCMSFragment")
                    .commit()
                // Runs the add right away so the CMS fragment is attached to its container during
                // binding instead of after a later frame.
                childFragmentManager.executePendingTransactions()
            }
        }
    }

    val itemFactory = ItemFactory()

    val videoListener = object : VideoListener {
        override fun onAddToPlaylist(video: VideoSummaryBo) {
            // The bottom sheet is hosted by the child fragment manager, so it is dismissed
            // together with this fragment.
            EditFromPlaylistBottomSheetFragment.newInstance(
                videoId = video.id,
                trainingType = TrainingType.Video.code,
                playlistIds = video.playlistIds,
            ).show(childFragmentManager, null)
        }

        override fun onVideoClicked(id: String) {
            findNavController()
                .navigateSafe(ClassDetailsDirection(id, TrainingType.Video.code))
        }
    }

    val eventListener = object : EventListener {
        override fun onEventClicked(event: EventSummaryBo) {
            // The live player is used only when the event is streamed, has a non-blank URL and
            // streaming is enabled for the session; every other case opens the event page through
            // the view model.
            if (event.streaming && !event.url.isBlank() && viewModel.sessionDataSource.isStreamingEnabled()) {
                val startDateMilliseconds = event.startDateCalendar.timeInMillis
                // The event's length, start to end: a two-hour event gives 7,200 s.
                val startDateSeconds = TimeUnit.MILLISECONDS.toSeconds(event.endDateCalendar.timeInMillis - startDateMilliseconds).toInt()
                // The third argument is the duration computed above in seconds, not a start time,
                // despite the variable name.
                val ao = EventAo(
                    event.id,
                    event.title,
                    startDateSeconds.toLong(),
                    event.startDate,
                    event.trainer,
                    event.contentSlug,
                )
                forwardEvent(
                    this@ForYouClassesFragment,
                    PlayableContent(
                        videoId = event.id,
                        videoPath = event.url,
                        videoTitle = event.title,
                        videoCoverImageUrl = event.landscapeImageUrl,
                        streaming = true,
                        isLivePlayerEnabled = true,
                        eventAnalytics = ao,
                    ),
                )
            } else {
                viewModel.navigateTo(ChallengeTarget.PagesActionEventSelected(event.id), false)
            }
        }

        // A cancelled event opens the same event page target as a non-streamed click.
        override fun onEventCancelled(id: String, item: EventItem?) {
            viewModel.navigateTo(ChallengeTarget.PagesActionEventSelected(id), false)
        }

        override fun onEventChanged(
            id: String,
            item: EventItem?,
            reminderNotificationsEnabled: Boolean?,
        ) {
            // Scroll state is saved first because the view model update can rebuild the module
            // rows. A null or false reminder flag is sent as true, and only true is sent as false.
            saveScrollState()
            viewModel.onEventAttended(id, reminderNotificationsEnabled != true)
        }
    }

    val onBoardingListener = object : CommonListener {
        override fun onOnBoardingClicked() {
            findNavController().navigate(
                R.id.go_to_on_boarding,
            )
        }
    }

    val workoutListener = object : WorkoutListener {
        override fun onWorkoutClicked(originalTrainingType: TrainingType, workoutId: String) {
            // Running challenges are opened through the view model's navigation target; all other
            // training types go to class details with their type code.
            if (originalTrainingType is TrainingType.RunningChallenge) {
                viewModel.navigateTo(ChallengeTarget.RunningChallengeSelected(workoutId), false)
            } else {
                findNavController()
                    .navigateSafe(ClassDetailsDirection(workoutId, originalTrainingType.code))
            }
        }

        override fun onWorkoutPlayed(
            item: WorkoutSummaryBo,
            segmentIndex: Int,
            containerResId: Int,
        ) {
            if (item.originalTrainingType is TrainingType.RunningChallenge) {
                // The UUID must be created before it is read on the next line, or the tracked
                // event would carry a stale or null value.
                viewModel.sessionDataSource.createChallengeUuid()
                val challengeUuid = viewModel.sessionDataSource.getChallengeUuid()
                AnalyticsHelper.trackChallengeStarted(
                    ChallengeStartedEvent(challengeUuid, item.id, analyticsViewModel.source ?: ""),
                )
                AnalyticsHelper.setActivityType(SportActivityTypes.Running())
                // Challenge id and in-progress flag are stored before the running screen starts so
                // that screen can read them from the session.
                viewModel.sessionDataSource.setChallengeId(item.id)
                viewModel.sessionDataSource.setChallengeInProgress(true)
                listener?.startRunning()
            } else {
                // When the fragment is detached, context is null and the tap is ignored without
                // recording any position.
                context?.let { context ->
                    lastOffset = containerResId
                    lastPosition = segmentIndex
                    viewModel.getClassDetail(context, item.id, item.originalTrainingType)
                }
            }
        }
    }

    override fun getFragmentViewModel(): BaseViewModel = viewModel

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): ScrollContainerBinding {
        val view = inflater.inflate(R.layout.fragment__for_you_classes, container, false)
        // Mirrors generated view binding: a layout without the main container fails fast with the
        // resource name in the message.
        if (ViewBindings.findChildViewById<LinearLayout>(view, R.id.fragment_for_you__container__main) == null) {
            val resourceName = view.resources.getResourceName(R.id.fragment_for_you__container__main)
            throw NullPointerException("Missing required view with ID: ".plus(resourceName))
        }
        // The layout root must itself be the NestedScrollView; any other root type fails here with
        // a ClassCastException.
        val scrollView = view as NestedScrollView
        return ScrollContainerBinding(scrollView)
    }

    override fun clearBindings() {
        // Only the dynamically added module views are removed; the container references themselves
        // stay set.
        mainContainer?.removeAllViews()
    }

    fun saveScrollState() {
        scrollY = scrollContainer?.scrollY
        viewHolders.forEach { entry ->
            val viewHolder = entry.value
            if (viewHolder is TrainingClassesForYouViewHolder) {
                // Example: a holder stored under key 3 at adapter position 5 whose list state is S
                // yields savedStates[3] = {5: S}. A holder without a module list or layout manager
                // stores null for its position.
                val position = viewHolder.absoluteAdapterPosition
                val key = entry.key
                val recyclerView = viewHolder.module?.itemList
                val layoutManager = recyclerView?.layoutManager
                val state = layoutManager?.onSaveInstanceState()
                val statesMap = mutableMapOf(position to state)
                savedStates[key] = statesMap
            }
        }
    }

    override fun onDestroyView() {
        // Saved before super so the view holders and their layout managers are still alive when
        // their state is read.
        saveScrollState()
        super.onDestroyView()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        mainContainer = view.findViewById(R.id.fragment_for_you__container__main)
        scrollContainer = view.findViewById(R.id.fragment_for_you__container__scroll)
        // Rows from a previous view are cleared and stale CMS fragments removed so that rebinding
        // modules does not stack duplicate content in the containers. Removal commits are
        // asynchronous, and failures are only logged.
        mainContainer?.removeAllViews()
        if (isAdded) {
            childFragmentManager.run {
                try {
                    fragments.filterIsInstance<TWUCMSFragment>().forEach { fragment ->
                        fragment.takeIf { it.isAdded }?.run {
                            beginTransaction().remove(this).commit()
                        }
                    }
                } catch (e: Exception) {
                    Logger.log(e)
                }
            }
        }
        // Both observers are tied to the view lifecycle, so they stop receiving updates when the
        // view is destroyed and are added again on the next view.
        viewModel.modules.observe(viewLifecycleOwner, trainingClassesObserver)
        viewModel.notificationHandler.stateLiveData().observe(viewLifecycleOwner, stateObserver)
    }

    override fun onPlaylistsUpdated(
        module: String?,
        pageSizes: ArrayList<String>?,
    ) {
        saveScrollState()
        // If either argument is null the update is skipped, but the scroll state has already been
        // saved.
        viewModel.updatePlaylist(module ?: return, pageSizes ?: return)
    }

    /**
     * Builds the adapters for each module type; the id argument is ignored by every factory
     * method.
     */
    class ItemFactory : listeners.ModuleListener {
        override fun createEventsAdapter(
            id: Int,
            eventListener: EventListener,
            onBoardingListener: CommonListener,
        ): EventsAdapter = EventsAdapter(eventListener, onBoardingListener)

        override fun createWorkoutsAdapter(
            id: Int,
            listener: WorkoutListener,
            onBoardingListener: CommonListener,
            containerResId: Int,
        ): WorkoutsAdapter = WorkoutsAdapter(listener, onBoardingListener, containerResId)

        override fun onCmsLoaded(
            id: String?,
        ) {
            // Nothing to do for this screen
        }

        override fun createVideosAdapter(
            id: Int,
            visualizationMode: VisualizationMode,
            listener: VideoListener,
            onBoardingListener: CommonListener,
        ): VideosAdapter = VideosAdapter(visualizationMode, listener, onBoardingListener)
    }
}
