/*
 * Stateless singleton that, on each invoke, calls onMyActivityPlaylistDetailScreenShowed on the
 * AnalyticsClient it receives.
 */
package es.braratra.android.project.analytics

internal object AnalyticsHelperOnMyActivityPlaylistDetailScreenShowed : (AnalyticsClient) -> Unit {
    override fun invoke(client: AnalyticsClient) {
        client.onMyActivityPlaylistDetailScreenShowed()
    }
}
