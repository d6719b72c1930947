/*
 * Stateless singleton function; invoking it calls onCloseSessionRowTapped on the given client.
 */
package es.braratra.android.project.analytics

internal object CloseSessionRowTappedCallback : (AnalyticsClient) -> Unit {
    override fun invoke(client: AnalyticsClient) {
        client.onCloseSessionRowTapped()
    }
}
