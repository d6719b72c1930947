package player

import es.braratra.android.project.data.model.appconfig.TrainingType
import es.braratra.android.project.data.model.video.VideoSummaryBo

/**
 * A video, workout or live event to play, as the host activity hands it to the video viewer.
 */
data class PlayableContent(
	val videoId: String = "",
	val workoutId: String? = null,
	val challengeId: String? = null,
	val challengeUuid: String? = null,
	val workoutUuid: String? = null,
	val sportId: String? = null,
	val isDownloadedVideo: Boolean = false,
	val videoPath: String? = null,
	val videoTitle: String? = null,
	val trainerName: String? = null,
	val disciplineName: String? = null,
	val disciplineId: String? = null,
	val videoCoverImageUrl: String? = null,
	val duration: Int = 0,
	val contentType: String? = null,
	val isLivePlayerEnabled: Boolean = false,
	val streaming: Boolean = false,
	val eventDuration: Long = 0L,
	val isWorkoutLastVideo: Boolean = false,
	val isWatchedVideo: Boolean = false,
	val relatedVideos: List<VideoSummaryBo> = emptyList(),
	val relatedPrograms: List<VideoSummaryBo> = emptyList(),
	val trainingType: TrainingType? = null,
	val eventAnalytics: Any? = null,
)
