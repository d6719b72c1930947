package summary

import es.braratra.android.project.data.model.appconfig.TrainingType
import java.util.Calendar

/**
 * A class of a workout or challenge day as a row of the classes tab: [download] is its download's
 * progress when one was made, [availableDate] the moment a challenge class opens, [isCurrent] the
 * next class to do; [isBlocked] rows open the locked-class dialog.
 */
data class WorkoutSummary(
	val id: String,
	val title: String,
	val trainer: String,
	val disciplineName: String,
	val level: String,
	val category: String,
	val duration: Int,
	val imageUrl: String,
	val playlistIds: List<String>,
	val watched: Boolean,
	val availableDate: Calendar?,
	val download: Int?,
	val type: TrainingType,
	val isCurrent: Boolean = false,
	val isBlocked: Boolean = false,
	val isGridItem: Boolean = false,
)
