package model

import es.braratra.android.project.data.model.appconfig.TrainingType
import es.braratra.android.project.data.model.classDetails.WorkoutSummaryBo
import es.braratra.android.project.data.model.video.VideoSummaryBo

/**
 * A class, program, how-to or challenge as a row of the catalogue's lists (a discipline's tabs,
 * the search results). [videos] are the ids of the user's playlists that hold it.
 */
data class SportClassSummary(
	val id: String,
	val title: String,
	val trainer: String,
	val sportId: String,
	val disciplineName: String,
	val level: String,
	val intensity: String,
	/** Seconds of a class; a program has [numClasses] instead. */
	val duration: Int,
	val numClasses: Int,
	val imageUrl: String,
	val trainingType: TrainingType,
	val videos: ArrayList<String>,
)

/** A class or how-to ([type]) of the catalogue as a row. */
fun VideoSummaryBo.toSportClassSummary(type: TrainingType) = SportClassSummary(
	id, title, trainer, sportId, disciplineName, level, intensity, duration, 0, landscapeImageUrl.ifEmpty { squareImageUrl },
	type, ArrayList(playlistIds),
)

/** A program or challenge ([type]) of the catalogue as a row. */
fun WorkoutSummaryBo.toSportClassSummary(type: TrainingType) = SportClassSummary(
	id, title, trainer, sportId, disciplineName, level, intensity, 0, numClasses, landscapeImageUrl.ifEmpty { squareImageUrl },
	type, arrayListOf(),
)
