/*
 * Stateless singleton whose invocation simply calls onSessionLost on the client.
 */
package es.braratra.android.project.analytics

internal object OnSessionLost : (AnalyticsClient) -> Unit {

    override fun invoke(client: AnalyticsClient) {
        client.onSessionLost()
    }
}
