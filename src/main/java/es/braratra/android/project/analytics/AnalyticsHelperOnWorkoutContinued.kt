/*
 * Keeps one WorkoutAo and, whenever applied to an AnalyticsClient, passes that same instance to
 * onWorkoutContinued without changing it.
 */
package es.braratra.android.project.analytics

import kotlin.jvm.internal.Lambda
import es.braratra.android.project.analytics.ao.WorkoutAo

internal class AnalyticsHelperOnWorkoutContinued(private val workoutAo: WorkoutAo) : Lambda<Unit>(1), (AnalyticsClient) -> Unit {
    override fun invoke(client: AnalyticsClient) {
        client.onWorkoutContinued(workoutAo)
    }
}
