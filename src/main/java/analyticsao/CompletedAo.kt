package analyticsao

/** A workout whose last video was watched. */
data class WorkoutCompletedAo(val workoutId: String, val typology: String?)

/** A challenge whose last video was watched. */
data class ChallengeCompletedAo(val categoryId: String?, val challengeId: String, val typology: String?)

/** A class video watched to its end: the class and how much of it was seen. */
data class VideoWatchedAo(
    val userId: Long?,
    val startTime: String?,
    val endTime: String?,
    val itemId: String?,
    val sportId: String?,
    val discipline: String?,
    val intensity: String?,
    val duration: Int?,
    val level: String?,
    val trainer: String?,
    val contentType: String?,
    val kcal: Int?,
    val ppm: Int?,
    val completedPercentage: Int?,
    val typology: String?,
    val programId: String?,
    val challengeId: String?,
)
