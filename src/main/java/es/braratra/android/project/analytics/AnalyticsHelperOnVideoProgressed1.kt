package es.braratra.android.project.analytics

import kotlin.jvm.internal.Lambda
import model.Video

/**
 * Reusing an instance resends the same video; create a new one per report.
 */
internal class AnalyticsHelperOnVideoProgressed1(private val video: Video) : Lambda<Unit>(1), (AnalyticsClient) -> Unit {
    override fun invoke(client: AnalyticsClient) {
        client.videoProgressed(video)
    }
}
