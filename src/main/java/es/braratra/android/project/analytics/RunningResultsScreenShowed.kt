/*
 * Singleton event that, applied to an AnalyticsClient, just calls onRunningResultsScreenShowed.
 */
package es.braratra.android.project.analytics

internal object RunningResultsScreenShowed : (AnalyticsClient) -> Unit {
    override fun invoke(client: AnalyticsClient) {
        client.onRunningResultsScreenShowed()
    }
}
