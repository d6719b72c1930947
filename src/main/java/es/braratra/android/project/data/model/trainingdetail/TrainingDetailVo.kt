/*
 * Holds the details of one training as an immutable data class. It combines plain strings, numbers
 * and flags with trainer, equipment, posture and day models from the class details package. Being
 * a data class, it gets value equality and copy for building changed variants.
 */
package es.braratra.android.project.data.model.trainingdetail

import es.braratra.android.project.data.model.classDetails.ClassChallengeDayBo
import es.braratra.android.project.data.model.classDetails.DayBo
import es.braratra.android.project.data.model.classDetails.IconItemBo
import es.braratra.android.project.data.model.classDetails.PostureBo
import es.braratra.android.project.data.model.classDetails.TrainerBo
import java.util.Calendar

/**
 * Only sportId and the two video URLs have defaults, so callers may leave them out and get empty
 * strings. The nullable fields, such as duration, calories, goals and startedAt, have no default,
 * so each must still be passed, though null is allowed.
 */
data class TrainingDetailVo(
    val id: String,
    val sportId: String = "",
    val disciplineName: String,
    val disciplineId: String,
    val title: String,
    val featured: Boolean,
    val level: String,
    val intensity: String,
    val hashtags: List<String>?,
    val duration: Int?,
    val landscapeImageUrl: String,
    val trainer: TrainerBo,
    val description: String,
    val videoMp4Url: String = "",
    val videoHlsUrl: String = "",
    val caloriesMin: Int?,
    val caloriesMax: Int?,
    val equipment: List<IconItemBo>,
    val optionalEquipment: List<IconItemBo>,
    val muscleGroups: List<IconItemBo>,
    val goals: List<IconItemBo>?,
    val variations: String?,
    val postures: List<PostureBo>?,
    val numClasses: Int?,
    val numDays: Int?,
    val workoutDays: List<DayBo>?,
    val challengeDays: List<ClassChallengeDayBo>?,
    val startedAt: Calendar?,
    val playlistIds: List<String>,
    val mainLanguage: String?,
    val arUrl: String,
    val contentSlug: String,
    val collectionId: String,
    val videoTeaserHLS: String,
)
