package es.braratra.android.project.analytics

import kotlin.jvm.internal.Lambda
import model.Video

/**
 * Each invoke forwards the captured video to whichever client is passed.
 */
internal class AnalyticsHelperOnVideoStarted1(private val video: Video) : Lambda<Unit>(1), (AnalyticsClient) -> Unit {
    override fun invoke(client: AnalyticsClient) {
        client.videoStarted(video)
    }
}
