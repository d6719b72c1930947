/*
 * Holds one VideoAo and forwards it to onVideoCastPressed whenever it is invoked.
 */
package es.braratra.android.project.analytics

import es.braratra.android.project.analytics.ao.VideoAo

internal class OnVideoCastPressed(private val video: VideoAo)
    : (AnalyticsClient) -> Unit {

    override fun invoke(client: AnalyticsClient) {
        client.onVideoCastPressed(video)
    }
}
