/*
 * Singleton event that, applied to an AnalyticsClient, just calls onRemoveFromListShowed.
 */
package es.braratra.android.project.analytics

internal object RemoveFromListShowed : (AnalyticsClient) -> Unit {
    override fun invoke(client: AnalyticsClient) {
        client.onRemoveFromListShowed()
    }
}
