/*
 * Singleton event that, applied to an AnalyticsClient, just calls onRunningMapScreenShowed.
 */
package es.braratra.android.project.analytics

internal object RunningMapScreenShowed : (AnalyticsClient) -> Unit {
    override fun invoke(client: AnalyticsClient) {
        client.onRunningMapScreenShowed()
    }
}
