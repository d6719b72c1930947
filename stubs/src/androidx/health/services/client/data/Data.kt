// Stand-in for the data classes of androidx.health:health-services-client (not served on Maven
// Central): only the members the wear app calls, shaped like the library's alpha API.
package androidx.health.services.client.data

import java.time.Duration

enum class ExerciseType { UNKNOWN, RUNNING, WALKING, YOGA, PILATES, BOXING, DANCING, BIKING_STATIONARY, STRENGTH_TRAINING, WORKOUT }

/** In the library's order: the wear app stores a track status by this ordinal. */
enum class ExerciseState {
    PREPARING, USER_STARTING, ACTIVE, USER_PAUSING, USER_PAUSED, AUTO_PAUSING, AUTO_PAUSED,
    USER_RESUMING, AUTO_RESUMING, USER_ENDING, USER_ENDED, AUTO_ENDING, AUTO_ENDED, TERMINATING, TERMINATED;

    val isEnded: Boolean get() = this == USER_ENDED || this == AUTO_ENDED || this == TERMINATED
    val isPaused: Boolean get() = this == USER_PAUSED || this == AUTO_PAUSED
}

class DataType private constructor(val name: String) {
    override fun toString() = name

    companion object {
        @JvmField val HEART_RATE_BPM = DataType("HeartRate")
        @JvmField val LOCATION = DataType("Location")
        @JvmField val DISTANCE = DataType("Distance")
        @JvmField val TOTAL_CALORIES = DataType("Calories")
        @JvmField val PACE = DataType("Pace")
    }
}

class Value private constructor(val format: Int, private val number: Double, private val array: DoubleArray?) {
    fun asDouble(): Double = number
    fun asLong(): Long = number.toLong()
    fun asDoubleArray(): DoubleArray = array ?: doubleArrayOf()

    companion object {
        const val FORMAT_DOUBLE = 1
        const val FORMAT_LONG = 2
        const val FORMAT_DOUBLE_ARRAY = 3

        @JvmStatic fun ofDouble(value: Double) = Value(FORMAT_DOUBLE, value, null)
        @JvmStatic fun ofLong(value: Long) = Value(FORMAT_LONG, value.toDouble(), null)
        @JvmStatic fun ofDoubleArray(vararg values: Double) = Value(FORMAT_DOUBLE_ARRAY, 0.0, values)
    }
}

/** A sample of one data type (heart rate, location, pace...). */
class DataPoint(val dataType: DataType, val value: Value)

open class AggregateDataPoint(val dataType: DataType)

/** The running total of a cumulative data type (distance, calories). */
class CumulativeDataPoint(dataType: DataType, val total: Value) : AggregateDataPoint(dataType)

enum class ComparisonType { GREATER_THAN, GREATER_THAN_OR_EQUAL }

class DataTypeCondition(val dataType: DataType, val threshold: Value, val comparisonType: ComparisonType)

class ExerciseGoal(val dataTypeCondition: DataTypeCondition, val period: Value? = null) {
    companion object {
        /** A goal reached again every [period] of the data type (e.g. every kilometre). */
        @JvmStatic fun createMilestone(condition: DataTypeCondition, period: Value) = ExerciseGoal(condition, period)
    }
}

/** A goal reached, with the active duration it took since the previous one. */
class AchievedExerciseGoal(val goal: ExerciseGoal, val duration: Duration)

class ExerciseConfig(
    val exerciseType: ExerciseType,
    val dataTypes: Set<DataType>,
    val isAutoPauseAndResumeEnabled: Boolean,
    val isGpsEnabled: Boolean,
    val exerciseGoals: List<ExerciseGoal> = emptyList(),
)

class ExerciseCapabilities(val supportedExerciseTypes: Set<ExerciseType>)

class ExerciseInfo(val exerciseTrackedStatus: Int) {
    companion object {
        const val OWNED_EXERCISE_IN_PROGRESS = 1
        const val NO_EXERCISE_IN_PROGRESS = 3
    }
}

class ExerciseUpdate(
    val state: ExerciseState,
    val activeDuration: Duration,
    val latestMetrics: Map<DataType, List<DataPoint>>,
    val latestAggregateMetrics: Map<DataType, AggregateDataPoint>,
    val latestAchievedGoals: Set<AchievedExerciseGoal>,
    val exerciseConfig: ExerciseConfig?,
)
