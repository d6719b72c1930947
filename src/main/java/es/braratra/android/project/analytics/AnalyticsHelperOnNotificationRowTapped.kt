package es.braratra.android.project.analytics

/**
 * Stateless singleton forwarding every invoke to the given client's onNotificationRowTapped.
 */
internal object AnalyticsHelperOnNotificationRowTapped : (AnalyticsClient) -> Unit {
    override fun invoke(client: AnalyticsClient) {
        client.onNotificationRowTapped()
    }
}
