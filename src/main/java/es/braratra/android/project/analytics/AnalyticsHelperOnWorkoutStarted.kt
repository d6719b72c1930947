/*
 * Holds the WorkoutAo passed in and forwards it to onWorkoutStarted of each AnalyticsClient this
 * function is applied to.
 */
package es.braratra.android.project.analytics

import kotlin.jvm.internal.Lambda
import es.braratra.android.project.analytics.ao.WorkoutAo

internal class AnalyticsHelperOnWorkoutStarted(private val workoutAo: WorkoutAo) : Lambda<Unit>(1), (AnalyticsClient) -> Unit {
    override fun invoke(client: AnalyticsClient) {
        client.onWorkoutStarted(workoutAo)
    }
}
