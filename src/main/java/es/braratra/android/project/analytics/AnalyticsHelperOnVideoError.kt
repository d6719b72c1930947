/*
 * Captures a VideoAo at construction and forwards it to onVideoError of whichever AnalyticsClient
 * the function is applied to.
 */
package es.braratra.android.project.analytics

import kotlin.jvm.internal.Lambda
import es.braratra.android.project.analytics.ao.VideoAo

internal class AnalyticsHelperOnVideoError(private val video: VideoAo) : Lambda<Unit>(1), (AnalyticsClient) -> Unit {
    override fun invoke(client: AnalyticsClient) {
        client.onVideoError(video)
    }
}
