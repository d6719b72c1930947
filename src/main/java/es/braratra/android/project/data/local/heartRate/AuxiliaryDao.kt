package es.braratra.android.project.data.local.heartRate

import app.heartrate.HeartRateDbo

/**
 * The heart_rate table: the pulse readings of a training, kept in the order they were stored.
 */
abstract class AuxiliaryDao {
    abstract fun insertHeartRate(heartRate: HeartRateDbo): Long
    abstract fun insertHeartRates(heartRates: List<HeartRateDbo>)
    abstract fun getHeartRates(): List<HeartRateDbo>
    abstract fun getHeartRatesBetween(startTime: Long, endTime: Long): List<HeartRateDbo>
}
