package es.braratra.android.project.analytics

import kotlin.jvm.internal.Lambda
import model.Video

/**
 * Arity 1 matches invoke's one AnalyticsClient; the captured video is forwarded unchanged.
 */
internal class AnalyticsHelperOnVideoClosed1(private val video: Video) : Lambda<Unit>(1), (AnalyticsClient) -> Unit {
    override fun invoke(client: AnalyticsClient) {
        client.videoClosed(video)
    }
}
