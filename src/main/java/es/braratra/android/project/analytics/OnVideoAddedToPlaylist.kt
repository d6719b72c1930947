/*
 * Keeps a SportDetails reference and hands it to onVideoAddedToPlaylist each time it is invoked.
 */
package es.braratra.android.project.analytics

import es.braratra.android.project.analytics.ao.SportDetails

internal class OnVideoAddedToPlaylist(private val sportDetails: SportDetails)
    : (AnalyticsClient) -> Unit {

    override fun invoke(client: AnalyticsClient) {
        client.onVideoAddedToPlaylist(sportDetails)
    }
}
