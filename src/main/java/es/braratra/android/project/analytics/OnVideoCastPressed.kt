package es.braratra.android.project.analytics

import model.Video

/**
 * The captured Video goes to videoCastPressed; nothing else is read or changed.
 */
internal class OnVideoCastPressed(private val video: Video)
    : (AnalyticsClient) -> Unit {

    override fun invoke(client: AnalyticsClient) {
        client.videoCastPressed(video)
    }
}
