/*
 * Stateless singleton that, on each invoke, calls onMyActivityCreatePlaylistScreenShowed on the
 * AnalyticsClient it receives.
 */
package es.braratra.android.project.analytics

internal object AnalyticsHelperOnMyActivityCreatePlaylistScreenShowed : (AnalyticsClient) -> Unit {
    override fun invoke(client: AnalyticsClient) {
        client.onMyActivityCreatePlaylistScreenShowed()
    }
}
