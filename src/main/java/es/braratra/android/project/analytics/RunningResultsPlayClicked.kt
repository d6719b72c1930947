/*
 * Singleton event that, applied to an AnalyticsClient, just calls onRunningResultsPlayClicked.
 */
package es.braratra.android.project.analytics

internal object RunningResultsPlayClicked : (AnalyticsClient) -> Unit {
    override fun invoke(client: AnalyticsClient) {
        client.onRunningResultsPlayClicked()
    }
}
