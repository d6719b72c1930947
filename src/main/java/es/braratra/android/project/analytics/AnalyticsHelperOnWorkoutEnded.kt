/*
 * A one-argument function declared with arity 1 that forwards its stored WorkoutAo to
 * onWorkoutEnded on the client.
 */
package es.braratra.android.project.analytics

import kotlin.jvm.internal.Lambda
import es.braratra.android.project.analytics.ao.WorkoutAo

internal class AnalyticsHelperOnWorkoutEnded(private val workoutAo: WorkoutAo) : Lambda<Unit>(1), (AnalyticsClient) -> Unit {
    override fun invoke(client: AnalyticsClient) {
        client.onWorkoutEnded(workoutAo)
    }
}
