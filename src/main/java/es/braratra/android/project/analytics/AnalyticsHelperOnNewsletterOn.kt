package es.braratra.android.project.analytics

/**
 * Stateless singleton forwarding every invoke to the given client's onNewsletterOn.
 */
internal object AnalyticsHelperOnNewsletterOn : (AnalyticsClient) -> Unit {
    override fun invoke(client: AnalyticsClient) {
        client.onNewsletterOn()
    }
}
