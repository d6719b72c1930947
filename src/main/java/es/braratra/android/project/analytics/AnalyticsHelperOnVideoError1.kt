package es.braratra.android.project.analytics

import kotlin.jvm.internal.Lambda
import model.Video

/**
 * Holds the errored video, so each client it is invoked with receives that same video.
 */
internal class AnalyticsHelperOnVideoError1(private val video: Video) : Lambda<Unit>(1), (AnalyticsClient) -> Unit {
    override fun invoke(client: AnalyticsClient) {
        client.videoError(video)
    }
}
