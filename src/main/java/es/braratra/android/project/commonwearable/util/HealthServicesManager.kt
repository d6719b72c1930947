package es.braratra.android.project.commonwearable.util

import androidx.health.services.client.ExerciseUpdateCallback
import androidx.health.services.client.HealthServicesClient
import androidx.health.services.client.data.ComparisonType
import androidx.health.services.client.data.DataType
import androidx.health.services.client.data.DataTypeCondition
import androidx.health.services.client.data.ExerciseConfig
import androidx.health.services.client.data.ExerciseGoal
import androidx.health.services.client.data.ExerciseInfo
import androidx.health.services.client.data.ExerciseType
import androidx.health.services.client.data.ExerciseUpdate
import androidx.health.services.client.data.Value
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

private const val KILOMETER_METERS = 1000.0

/**
 * Entry point to Health Services: checks what the watch supports, starts an exercise with the
 * data types it needs, and turns the exercise client's callbacks into a flow of states.
 */
class HealthServicesManager(healthServicesClient: HealthServicesClient) {

    val exerciseClient = healthServicesClient.exerciseClient

    suspend fun isExerciseSupported(exerciseType: ExerciseType): Boolean =
        exerciseType in exerciseClient.getCapabilities().supportedExerciseTypes

    suspend fun isExerciseInProgress(): Boolean =
        exerciseClient.getCurrentExerciseInfo().exerciseTrackedStatus == ExerciseInfo.OWNED_EXERCISE_IN_PROGRESS

    /** True while this app's exercise is being tracked, so a second one is not started. */
    suspend fun isAvailable(): Boolean = isExerciseInProgress()

    /**
     * Running and walking also track distance and pace, with a goal reached at every kilometre
     * (the splits the exercise service stores).
     */
    suspend fun startExercise(
        exerciseType: ExerciseType,
        isHeartRateRequired: Boolean,
        isCaloriesRequired: Boolean,
        isLocationRequired: Boolean,
    ) {
        val dataTypes = mutableSetOf<DataType>()
        if (isHeartRateRequired) dataTypes += DataType.HEART_RATE_BPM
        if (isCaloriesRequired) dataTypes += DataType.TOTAL_CALORIES
        if (isLocationRequired) dataTypes += DataType.LOCATION
        val goals = if (exerciseType == ExerciseType.RUNNING || exerciseType == ExerciseType.WALKING) {
            dataTypes += DataType.DISTANCE
            dataTypes += DataType.PACE
            listOf(
                ExerciseGoal.createMilestone(
                    DataTypeCondition(DataType.DISTANCE, Value.ofDouble(KILOMETER_METERS), ComparisonType.GREATER_THAN_OR_EQUAL),
                    Value.ofDouble(KILOMETER_METERS),
                )
            )
        } else {
            emptyList()
        }
        exerciseClient.startExercise(
            ExerciseConfig(
                exerciseType = exerciseType,
                dataTypes = dataTypes,
                isAutoPauseAndResumeEnabled = false,
                isGpsEnabled = isLocationRequired,
                exerciseGoals = goals,
            )
        )
    }

    /** Every update of the exercise client while collected; idle until the first one. */
    val exerciseUpdateState: Flow<ExerciseUpdateState> = callbackFlow {
        trySend(ExerciseUpdateState.ExerciseIdle())
        val callback = object : ExerciseUpdateCallback {
            override fun onExerciseUpdateReceived(update: ExerciseUpdate) {
                trySend(ExerciseUpdateState.ExerciseUpdated(update))
            }
        }
        exerciseClient.setUpdateCallback(callback)
        awaitClose { exerciseClient.clearUpdateCallback(callback) }
    }
}
