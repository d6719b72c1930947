/*
 * Stateless singleton that calls onMyActivityPlaylistListCreated on the AnalyticsClient passed to
 * each invoke.
 */
package es.braratra.android.project.analytics

internal object AnalyticsHelperOnMyActivityPlaylistListCreated : (AnalyticsClient) -> Unit {
    override fun invoke(client: AnalyticsClient) {
        client.onMyActivityPlaylistListCreated()
    }
}
