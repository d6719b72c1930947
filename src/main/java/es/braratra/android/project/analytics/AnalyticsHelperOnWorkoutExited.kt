/*
 * Captures a WorkoutAo at construction; invoking the function with an AnalyticsClient calls
 * onWorkoutExited with that captured value.
 */
package es.braratra.android.project.analytics

import kotlin.jvm.internal.Lambda
import es.braratra.android.project.analytics.ao.WorkoutAo

internal class AnalyticsHelperOnWorkoutExited(private val workoutAo: WorkoutAo) : Lambda<Unit>(1), (AnalyticsClient) -> Unit {
    override fun invoke(client: AnalyticsClient) {
        client.onWorkoutExited(workoutAo)
    }
}
