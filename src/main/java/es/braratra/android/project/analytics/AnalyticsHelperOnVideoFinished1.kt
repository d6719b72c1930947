package es.braratra.android.project.analytics

import kotlin.jvm.internal.Lambda
import model.Video

/**
 * The video is fixed at construction; every invoke reports that same one.
 */
internal class AnalyticsHelperOnVideoFinished1(private val video: Video) : Lambda<Unit>(1), (AnalyticsClient) -> Unit {
    override fun invoke(client: AnalyticsClient) {
        client.videoFinished(video)
    }
}
