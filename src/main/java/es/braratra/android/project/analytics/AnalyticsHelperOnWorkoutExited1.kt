package es.braratra.android.project.analytics

import kotlin.jvm.internal.Lambda
import model.WorkoutAo

/**
 * Holds one workout; create a new instance to report a different one.
 */
internal class AnalyticsHelperOnWorkoutExited1(private val workoutAo: WorkoutAo) : Lambda<Unit>(1), (AnalyticsClient) -> Unit {
    override fun invoke(client: AnalyticsClient) {
        client.workoutExited(workoutAo)
    }
}
