/*
 * Singleton event that, applied to an AnalyticsClient, just calls onRunningResultsSettingsClicked.
 */
package es.braratra.android.project.analytics

internal object RunningResultsSettingsClicked : (AnalyticsClient) -> Unit {
    override fun invoke(client: AnalyticsClient) {
        client.onRunningResultsSettingsClicked()
    }
}
