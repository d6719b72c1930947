/*
 * Holds one VideoAo and forwards it to onVideoCastTypeSelected whenever it is invoked.
 */
package es.braratra.android.project.analytics

import es.braratra.android.project.analytics.ao.VideoAo

internal class OnVideoCastTypeSelected(private val video: VideoAo)
    : (AnalyticsClient) -> Unit {

    override fun invoke(client: AnalyticsClient) {
        client.onVideoCastTypeSelected(video)
    }
}
