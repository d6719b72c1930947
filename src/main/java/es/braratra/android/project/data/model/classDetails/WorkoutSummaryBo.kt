/*
 * Holds one workout's summary as an immutable data class, so equality, hashing and copy come from
 * its constructor values, and it has no logic of its own.
 */
package es.braratra.android.project.data.model.classDetails

import es.braratra.android.project.data.model.appconfig.TrainingType
import es.braratra.android.project.data.model.runningChallenge.ProgressBo
import java.util.Calendar

/**
 * Only originalTrainingType, distance and progress have defaults, so callers may leave them out;
 * mainLanguage and userEndDateCalendar may be null but must still be passed.
 */
data class WorkoutSummaryBo(
    val id: String,
    val sportId: String,
    val disciplineName: String,
    val disciplineId: String,
    val featured: Boolean,
    val title: String,
    val level: String,
    val intensity: String,
    val numClasses: Int,
    val numDays: Int,
    val trainer: String,
    val trainerPictureUrl: String,
    val squareImageUrl: String,
    val landscapeImageUrl: String,
    val mainLanguage: String?,
    val userWatchedVideos: Int,
    val originalTrainingType: TrainingType = TrainingType.Workout,
    val distance: Int? = null,
    val progress: ProgressBo? = null,
    val userEndDate: String,
    val userEndDateCalendar: Calendar?
)
