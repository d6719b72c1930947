/*
 * Holds one VideoAo and passes it to onVideoCastError when invoked.
 */
package es.braratra.android.project.analytics

import es.braratra.android.project.analytics.ao.VideoAo

internal class OnVideoCastError(private val video: VideoAo)
    : (AnalyticsClient) -> Unit {

    override fun invoke(client: AnalyticsClient) {
        client.onVideoCastError(video)
    }
}
