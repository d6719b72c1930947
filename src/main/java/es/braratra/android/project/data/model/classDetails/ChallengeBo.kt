/*
 * Immutable description of a challenge: its sport and discipline, trainer, per-day entries, icon
 * lists for equipment, muscles and goals, and media links.
 */
package es.braratra.android.project.data.model.classDetails

import java.util.Calendar

/**
 * Only startedAt and mainLanguage may be null; endDate stays a String while startedAt is a
 * Calendar.
 */
data class ChallengeBo(
    val id: String,
    val sportId: String,
    val disciplineName: String,
    val disciplineId: String,
    val title: String,
    val level: String,
    val intensity: String,
    val numClasses: Int,
    val numDays: Int,
    val endDate: String,
    val description: String,
    val equipment: List<IconItemBo>,
    val optionalEquipment: List<IconItemBo>,
    val muscleGroups: List<IconItemBo>,
    val goals: List<IconItemBo>,
    val trainer: TrainerBo,
    val days: List<ClassChallengeDayBo>,
    val startedAt: Calendar?,
    val landscapeImageUrl: String,
    val squareImageUrl: String,
    val mainLanguage: String?,
    val contentSlug: String,
    val collectionId: String,
    val videoTeaserHLS: String
)
