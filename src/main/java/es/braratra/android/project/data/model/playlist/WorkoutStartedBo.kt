/*
 * Holds one workout's sport, discipline, level, intensity, class and day counts, trainer and
 * images as an immutable value.
 */
package es.braratra.android.project.data.model.playlist

/**
 * Every field is required except mainLanguage, which may be null; equality compares all fields.
 */
data class WorkoutStartedBo(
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
    val squareImageUrl: String,
    val landscapeImageUrl: String,
    val mainLanguage: String?,
)
