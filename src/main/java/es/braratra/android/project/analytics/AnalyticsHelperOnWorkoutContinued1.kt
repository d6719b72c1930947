package es.braratra.android.project.analytics

import kotlin.jvm.internal.Lambda
import model.WorkoutAo

/**
 * The workout is captured at construction and forwarded unchanged on each invoke.
 */
internal class AnalyticsHelperOnWorkoutContinued1(private val workoutAo: WorkoutAo) : Lambda<Unit>(1), (AnalyticsClient) -> Unit {
    override fun invoke(client: AnalyticsClient) {
        client.workoutContinued(workoutAo)
    }
}
