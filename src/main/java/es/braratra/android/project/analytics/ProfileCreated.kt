/*
 * Singleton event that, applied to an AnalyticsClient, just calls onProfileCreated.
 */
package es.braratra.android.project.analytics

internal object ProfileCreated : (AnalyticsClient) -> Unit {
    override fun invoke(client: AnalyticsClient) {
        client.onProfileCreated()
    }
}
