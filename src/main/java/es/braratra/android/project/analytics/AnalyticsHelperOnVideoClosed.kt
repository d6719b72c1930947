/*
 * Holds one VideoAo and, each time it is invoked with an AnalyticsClient, passes that same object
 * to onVideoClosed.
 */
package es.braratra.android.project.analytics

import kotlin.jvm.internal.Lambda
import es.braratra.android.project.analytics.ao.VideoAo

internal class AnalyticsHelperOnVideoClosed(private val video: VideoAo) : Lambda<Unit>(1), (AnalyticsClient) -> Unit {
    override fun invoke(client: AnalyticsClient) {
        client.onVideoClosed(video)
    }
}
