/*
 * Captures one EventAo and forwards it to onEndLive each time the function is invoked.
 */
package es.braratra.android.project.analytics

import es.braratra.android.project.analytics.ao.EventAo

internal class EndLiveCallback(private val event: EventAo) : (AnalyticsClient) -> Unit {
    override fun invoke(client: AnalyticsClient) {
        client.onEndLive(event)
    }
}
