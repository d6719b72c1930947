package es.braratra.android.project.analytics

import model.SportDetails

/**
 * Keeps the SportDetails given at construction and forwards it on every invoke.
 */
internal class OnVideoAddedToPlaylist(private val sportDetails: SportDetails)
    : (AnalyticsClient) -> Unit {

    override fun invoke(client: AnalyticsClient) {
        client.videoAddedToPlaylist(sportDetails)
    }
}
