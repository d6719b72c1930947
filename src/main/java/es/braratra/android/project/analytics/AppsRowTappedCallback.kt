/*
 * Stateless singleton function; invoking it calls onAppsRowTapped on the given client.
 */
package es.braratra.android.project.analytics

internal object AppsRowTappedCallback : (AnalyticsClient) -> Unit {
    override fun invoke(client: AnalyticsClient) {
        client.onAppsRowTapped()
    }
}
