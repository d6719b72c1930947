/*
 * Stateless singleton whose invocation calls the client's onUnitsRowTapped method.
 */
package es.braratra.android.project.analytics

internal object OnUnitsRowTapped : (AnalyticsClient) -> Unit {

    override fun invoke(client: AnalyticsClient) {
        client.onUnitsRowTapped()
    }
}
