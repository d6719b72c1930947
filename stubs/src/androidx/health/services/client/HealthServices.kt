// Stand-in for androidx.health:health-services-client (not served on Maven Central): the client
// the wear app reaches. There is no watch here: the exercise client keeps the exercise state
// itself, and the values its sensors would measure are fed with ExerciseClient.feed (by a test or
// the start command).
package androidx.health.services.client

import android.content.Context
import android.os.SystemClock
import androidx.health.services.client.data.AchievedExerciseGoal
import androidx.health.services.client.data.CumulativeDataPoint
import androidx.health.services.client.data.DataPoint
import androidx.health.services.client.data.DataType
import androidx.health.services.client.data.ExerciseCapabilities
import androidx.health.services.client.data.ExerciseConfig
import androidx.health.services.client.data.ExerciseInfo
import androidx.health.services.client.data.ExerciseState
import androidx.health.services.client.data.ExerciseType
import androidx.health.services.client.data.ExerciseUpdate
import androidx.health.services.client.data.Value
import java.time.Duration

object HealthServices {
    private var client: HealthServicesClient? = null

    /** One client per process, like the service the library binds to. */
    @JvmStatic
    @Synchronized
    fun getClient(context: Context): HealthServicesClient =
        client ?: HealthServicesClient().also { client = it }
}

class HealthServicesClient internal constructor() {
    val exerciseClient = ExerciseClient()
}

interface ExerciseUpdateCallback {
    fun onExerciseUpdateReceived(update: ExerciseUpdate)
}

class ExerciseClient internal constructor() {
    private var callback: ExerciseUpdateCallback? = null
    private var config: ExerciseConfig? = null
    private var state = ExerciseState.USER_ENDED
    private var activeMillis = 0L
    private var activeSince = 0L
    private var lastGoalMillis = 0L
    private val totals = HashMap<DataType, Double>()

    suspend fun getCapabilities() = ExerciseCapabilities(ExerciseType.values().toSet() - ExerciseType.UNKNOWN)

    suspend fun getCurrentExerciseInfo() = ExerciseInfo(
        if (config != null && !state.isEnded) ExerciseInfo.OWNED_EXERCISE_IN_PROGRESS else ExerciseInfo.NO_EXERCISE_IN_PROGRESS
    )

    fun setUpdateCallback(callback: ExerciseUpdateCallback) {
        this.callback = callback
    }

    fun clearUpdateCallback(callback: ExerciseUpdateCallback) {
        if (this.callback === callback) this.callback = null
    }

    suspend fun prepareExercise(exerciseType: ExerciseType) {
        state = ExerciseState.PREPARING
    }

    suspend fun startExercise(config: ExerciseConfig) {
        this.config = config
        totals.clear()
        activeMillis = 0L
        lastGoalMillis = 0L
        setState(ExerciseState.ACTIVE)
    }

    suspend fun pauseExercise() = setState(ExerciseState.USER_PAUSED)

    suspend fun resumeExercise() = setState(ExerciseState.ACTIVE)

    suspend fun endExercise() = setState(ExerciseState.USER_ENDED)

    private fun activeDuration(): Duration = Duration.ofMillis(
        activeMillis + if (state == ExerciseState.ACTIVE) SystemClock.elapsedRealtime() - activeSince else 0L
    )

    private fun setState(newState: ExerciseState) {
        if (state == ExerciseState.ACTIVE) activeMillis = activeDuration().toMillis()
        state = newState
        activeSince = SystemClock.elapsedRealtime()
        deliver(emptyMap(), emptySet())
    }

    /**
     * Feeds what the watch's sensors measured since the last update: samples (heart rate, pace,
     * location as latitude/longitude/altitude) and increments of cumulative types (distance in
     * metres, calories). Goals whose threshold the new totals cross are reported as achieved.
     */
    fun feed(samples: Map<DataType, Value>, increments: Map<DataType, Double> = emptyMap()) {
        if (config == null || state != ExerciseState.ACTIVE) return
        val achieved = HashSet<AchievedExerciseGoal>()
        increments.forEach { (type, delta) ->
            val before = totals[type] ?: 0.0
            val after = before + delta
            totals[type] = after
            config?.exerciseGoals?.filter { it.dataTypeCondition.dataType == type }?.forEach { goal ->
                val step = goal.period?.asDouble() ?: goal.dataTypeCondition.threshold.asDouble()
                if (step > 0 && (after / step).toInt() > (before / step).toInt()) {
                    val now = activeDuration().toMillis()
                    achieved += AchievedExerciseGoal(goal, Duration.ofMillis(now - lastGoalMillis))
                    lastGoalMillis = now
                }
            }
        }
        deliver(samples.mapValues { (type, value) -> listOf(DataPoint(type, value)) }, achieved)
    }

    private fun deliver(metrics: Map<DataType, List<DataPoint>>, achieved: Set<AchievedExerciseGoal>) {
        val update = ExerciseUpdate(
            state, activeDuration(), metrics,
            totals.mapValues { (type, total) -> CumulativeDataPoint(type, Value.ofDouble(total)) },
            achieved, config
        )
        callback?.onExerciseUpdateReceived(update)
    }
}
