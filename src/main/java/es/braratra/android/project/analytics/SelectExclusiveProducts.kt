/*
 * Singleton event that, applied to an AnalyticsClient, just calls onSelectExclusiveProducts.
 */
package es.braratra.android.project.analytics

internal object SelectExclusiveProducts : (AnalyticsClient) -> Unit {
    override fun invoke(client: AnalyticsClient) {
        client.onSelectExclusiveProducts()
    }
}
