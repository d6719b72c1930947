/*
 * A one-argument function over AnalyticsClient that calls onVideoFinished with the VideoAo fixed
 * when this instance was built.
 */
package es.braratra.android.project.analytics

import kotlin.jvm.internal.Lambda
import es.braratra.android.project.analytics.ao.VideoAo

internal class AnalyticsHelperOnVideoFinished(private val video: VideoAo) : Lambda<Unit>(1), (AnalyticsClient) -> Unit {
    override fun invoke(client: AnalyticsClient) {
        client.onVideoFinished(video)
    }
}
