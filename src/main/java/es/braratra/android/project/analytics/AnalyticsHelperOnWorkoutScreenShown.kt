/*
 * Binds a WorkoutAo now so a later call with an AnalyticsClient can report it through
 * onWorkoutScreenShown.
 */
package es.braratra.android.project.analytics

import kotlin.jvm.internal.Lambda
import es.braratra.android.project.analytics.ao.WorkoutAo

internal class AnalyticsHelperOnWorkoutScreenShown(private val workoutAo: WorkoutAo) : Lambda<Unit>(1), (AnalyticsClient) -> Unit {
    override fun invoke(client: AnalyticsClient) {
        client.onWorkoutScreenShown(workoutAo)
    }
}
