package model

import es.braratra.android.project.common.util.DateFormats
import es.braratra.android.project.data.model.appconfig.TrainingType
import java.util.Calendar
import summary.WorkoutSummary

/** A video of a workout or challenge day, with the progress of its download (null while unknown). */
data class VideoItem(
	val id: String,
	val disciplineName: String,
	val disciplineId: String,
	val category: String,
	val sportId: String,
	val title: String,
	val featured: Boolean,
	val level: String,
	val intensity: String,
	val hashtags: List<String>,
	val duration: Int,
	val trainer: String,
	val squareImageUrl: String,
	val landscapeImageUrl: String,
	val watchingDate: String,
	val playlistIds: List<String>,
	val planningTime: String?,
	val downloadProgress: Int?,
	val mainLanguage: String?,
)

/** The row of [video] in the classes tab: [isCurrent] marks the next class to do, [isBlocked] one not reachable yet. */
fun mapToWorkoutSummary(
	video: VideoItem,
	isCurrent: Boolean = false,
	isBlocked: Boolean = false,
	trainingType: TrainingType = TrainingType.Video,
) = WorkoutSummary(
	id = video.id,
	title = video.title,
	trainer = video.trainer,
	disciplineName = video.disciplineName,
	level = video.level,
	category = video.category,
	duration = video.duration,
	imageUrl = video.landscapeImageUrl.ifEmpty { video.squareImageUrl },
	playlistIds = video.playlistIds,
	watched = video.watchingDate.isNotEmpty(),
	availableDate = video.planningTime?.let { DateFormats.parseDayMillis(it) }?.takeIf { it >= 0 }?.let { millis -> Calendar.getInstance().apply { timeInMillis = millis } },
	download = video.downloadProgress?.takeIf { it > 0 },
	type = trainingType,
	isCurrent = isCurrent,
	isBlocked = isBlocked,
)
