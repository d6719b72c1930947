package listeners

import adapters.EventsAdapter
import adapters.VideosAdapter
import adapters.WorkoutsAdapter
import es.braratra.android.project.data.model.appconfig.TrainingType
import es.braratra.android.project.data.model.appconfig.VisualizationMode
import es.braratra.android.project.data.model.classDetails.WorkoutSummaryBo
import es.braratra.android.project.data.model.history.EventSummaryBo
import es.braratra.android.project.data.model.video.VideoSummaryBo
import model.EventItem

/** The onboarding card that a module row shows first (id "on_boarding") was tapped. */
interface CommonListener {
	fun onOnBoardingClicked()
}

/** Taps on the video cards of a module row. */
interface VideoListener {
	fun onAddToPlaylist(videoSummaryBo: VideoSummaryBo)
	fun onVideoClicked(id: String)
}

/** Taps on the event cards of a module row; [EventListener.onEventChanged] is the card's join/leave button. */
interface EventListener {
	fun onEventClicked(bo: EventSummaryBo)
	fun onEventCancelled(eventId: String, item: EventItem?)
	fun onEventChanged(eventId: String, item: EventItem?, isSuccess: Boolean?)
}

/** Taps on the workout and challenge cards of a module row. */
interface WorkoutListener {
	fun onWorkoutClicked(originalTrainingType: TrainingType, workoutId: String)
	fun onWorkoutPlayed(workout: WorkoutSummaryBo, headerContentIndex: Int, moduleIndex: Int)
}

/**
 * Where a [es.braratra.android.project.commonfeatures.widget.ForYouModule] gets its list adapters:
 * the screen keeps one per module position, so a rebuilt row keeps its list. A screen that shows no
 * workouts or events in its rows gives no adapter for them (null).
 */
interface ForYouListener {
	fun createEventsAdapter(position: Int, eventListener: EventListener, onBoardingListener: CommonListener): EventsAdapter?
	fun createWorkoutsAdapter(position: Int, workoutListener: WorkoutListener, onBoardingListener: CommonListener, tabType: Int): WorkoutsAdapter?
	fun createVideosAdapter(position: Int, orientation: VisualizationMode, videoListener: VideoListener, onBoardingListener: CommonListener): VideosAdapter
}

/** A home module row's listener: its adapters, and a CMS module that finished loading. */
interface ModuleListener : ForYouListener {
	fun onCmsLoaded(id: String?)
}
