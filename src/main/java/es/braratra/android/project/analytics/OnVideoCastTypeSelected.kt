package es.braratra.android.project.analytics

import model.Video

/**
 * Forwards its Video to videoCastTypeSelected; the class adds no other logic.
 */
internal class OnVideoCastTypeSelected(private val video: Video)
    : (AnalyticsClient) -> Unit {

    override fun invoke(client: AnalyticsClient) {
        client.videoCastTypeSelected(video)
    }
}
