package es.braratra.android.project.data.model.classDetails

import java.util.Calendar

/** Workout domain model.
 * */
data class WorkoutBo(
    val id: String,
    val sportId: String,
    val disciplineName: String,
    val disciplineId: String,
    val title: String,
    val level: String,
    val intensity: String,
    val numClasses: Int,
    val numDays: Int,
    val description: String,
    val equipment: List<IconItemBo>,
    val optionalEquipment: List<IconItemBo>,
    val muscleGroups: List<IconItemBo>,
    val goals: List<IconItemBo>,
    val trainer: TrainerBo,
    val days: List<DayBo>,
    val startedAt: Calendar?,
    val squareImageUrl: String,
    val landscapeImageUrl: String,
    val mainLanguage: String?,
    val contentSlug: String,
    val collectionId: String,
    val videoTeaserHLS: String
)
