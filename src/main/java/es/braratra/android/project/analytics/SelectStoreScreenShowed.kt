/*
 * Singleton event that, applied to an AnalyticsClient, just calls onSelectStoreScreenShowed.
 */
package es.braratra.android.project.analytics

internal object SelectStoreScreenShowed : (AnalyticsClient) -> Unit {
    override fun invoke(client: AnalyticsClient) {
        client.onSelectStoreScreenShowed()
    }
}
