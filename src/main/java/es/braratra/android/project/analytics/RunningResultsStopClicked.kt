/*
 * Singleton event that, applied to an AnalyticsClient, just calls onRunningResultsStopClicked.
 */
package es.braratra.android.project.analytics

internal object RunningResultsStopClicked : (AnalyticsClient) -> Unit {
    override fun invoke(client: AnalyticsClient) {
        client.onRunningResultsStopClicked()
    }
}
