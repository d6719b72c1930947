package es.braratra.android.project.analytics

import es.braratra.android.project.analytics.ao.EventAo

/**
 * Forwards the EventAo reference held since construction on every invoke.
 */
internal class AnalyticsHelperOnOpenLive(private val event: EventAo) : (AnalyticsClient) -> Unit {
    override fun invoke(client: AnalyticsClient) {
        client.onOpenLive(event)
    }
}
