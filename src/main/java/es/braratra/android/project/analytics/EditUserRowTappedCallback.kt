/*
 * Stateless singleton function; invoking it calls onEditUserRowTapped on the given client.
 */
package es.braratra.android.project.analytics

internal object EditUserRowTappedCallback : (AnalyticsClient) -> Unit {
    override fun invoke(client: AnalyticsClient) {
        client.onEditUserRowTapped()
    }
}
