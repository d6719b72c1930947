/*
 * Holds the VideoAo given at construction and forwards it to onVideoStarted of each
 * AnalyticsClient the function is invoked on.
 */
package es.braratra.android.project.analytics

import kotlin.jvm.internal.Lambda
import es.braratra.android.project.analytics.ao.VideoAo

internal class AnalyticsHelperOnVideoStarted(private val video: VideoAo) : Lambda<Unit>(1), (AnalyticsClient) -> Unit {
    override fun invoke(client: AnalyticsClient) {
        client.onVideoStarted(video)
    }
}
