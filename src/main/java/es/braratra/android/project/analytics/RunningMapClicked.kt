/*
 * Singleton event that, applied to an AnalyticsClient, just calls onRunningMapClicked.
 */
package es.braratra.android.project.analytics

internal object RunningMapClicked : (AnalyticsClient) -> Unit {
    override fun invoke(client: AnalyticsClient) {
        client.onRunningMapClicked()
    }
}
