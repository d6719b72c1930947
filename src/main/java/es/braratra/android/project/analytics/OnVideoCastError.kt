package es.braratra.android.project.analytics

import model.Video

/**
 * The same Video instance is handed to videoCastError each time this is invoked.
 */
internal class OnVideoCastError(private val video: Video)
    : (AnalyticsClient) -> Unit {

    override fun invoke(client: AnalyticsClient) {
        client.videoCastError(video)
    }
}
