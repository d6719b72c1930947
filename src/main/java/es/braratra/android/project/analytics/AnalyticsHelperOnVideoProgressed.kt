/*
 * Captures a VideoAo and, applied to an AnalyticsClient, calls onVideoProgressed with it; repeated
 * invocations report the same object.
 */
package es.braratra.android.project.analytics

import kotlin.jvm.internal.Lambda
import es.braratra.android.project.analytics.ao.VideoAo

internal class AnalyticsHelperOnVideoProgressed(private val video: VideoAo) : Lambda<Unit>(1), (AnalyticsClient) -> Unit {
    override fun invoke(client: AnalyticsClient) {
        client.onVideoProgressed(video)
    }
}
