/*
 * Singleton event that, applied to an AnalyticsClient, just calls onRunningScreenShowed.
 */
package es.braratra.android.project.analytics

internal object RunningScreenShowed : (AnalyticsClient) -> Unit {
    override fun invoke(client: AnalyticsClient) {
        client.onRunningScreenShowed()
    }
}
