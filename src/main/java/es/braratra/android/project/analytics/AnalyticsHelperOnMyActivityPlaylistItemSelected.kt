/*
 * Stateless singleton that calls onMyActivityPlaylistItemSelected on the AnalyticsClient passed to
 * each invoke.
 */
package es.braratra.android.project.analytics

internal object AnalyticsHelperOnMyActivityPlaylistItemSelected : (AnalyticsClient) -> Unit {
    override fun invoke(client: AnalyticsClient) {
        client.onMyActivityPlaylistItemSelected()
    }
}
