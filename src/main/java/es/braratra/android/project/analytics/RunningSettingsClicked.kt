/*
 * Singleton event that, applied to an AnalyticsClient, just calls onRunningSettingsClicked.
 */
package es.braratra.android.project.analytics

internal object RunningSettingsClicked : (AnalyticsClient) -> Unit {
    override fun invoke(client: AnalyticsClient) {
        client.onRunningSettingsClicked()
    }
}
