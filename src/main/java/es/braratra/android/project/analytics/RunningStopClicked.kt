/*
 * Singleton event that, applied to an AnalyticsClient, just calls onRunningStopClicked.
 */
package es.braratra.android.project.analytics

internal object RunningStopClicked : (AnalyticsClient) -> Unit {
    override fun invoke(client: AnalyticsClient) {
        client.onRunningStopClicked()
    }
}
