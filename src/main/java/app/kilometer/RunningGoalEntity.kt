package app.kilometer

/**
 * One split (goal) of a run, a row of the running_goals table (columns id, runningId, duration,
 * distance, ppm, initialTime, finishedTime): its duration, distance and average pulse, and when
 * it started and ended.
 */
data class RunningGoalEntity(
    val entityId: Long,
    val sportEntityId: Long,
    val duration: Int,
    val distance: Int,
    val ppm: Int,
    val initTime: Long,
    val finishedTime: Long,
)
