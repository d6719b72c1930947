/*
 * Stateless singleton that calls onMyActivityPlaylistsScreenShowed on the AnalyticsClient passed
 * to each invoke.
 */
package es.braratra.android.project.analytics

internal object AnalyticsHelperOnMyActivityPlaylistsScreenShowed : (AnalyticsClient) -> Unit {
    override fun invoke(client: AnalyticsClient) {
        client.onMyActivityPlaylistsScreenShowed()
    }
}
