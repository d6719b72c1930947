/*
 * Singleton event that, applied to an AnalyticsClient, just calls onRunningResultsMapIconClicked.
 */
package es.braratra.android.project.analytics

internal object RunningResultsMapIconClicked : (AnalyticsClient) -> Unit {
    override fun invoke(client: AnalyticsClient) {
        client.onRunningResultsMapIconClicked()
    }
}
