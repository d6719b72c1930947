/*
 * Stateless singleton; invoking it calls onVersionRowTapped on the given client.
 */
package es.braratra.android.project.analytics

internal object OnVersionRowTapped : (AnalyticsClient) -> Unit {

    override fun invoke(client: AnalyticsClient) {
        client.onVersionRowTapped()
    }
}
