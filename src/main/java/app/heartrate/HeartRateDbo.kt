package app.heartrate

/**
 * One heart-rate reading of a training, a row of the heart_rate table (trainingId points at the
 * trainings row).
 */
data class HeartRateDbo(
    val id: Long,
    val trainingId: Long,
    val rate: Long,
    val timestamp: Long,
)
