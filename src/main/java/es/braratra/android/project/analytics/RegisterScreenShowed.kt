/*
 * Singleton event that, applied to an AnalyticsClient, just calls onRegisterScreenShowed.
 */
package es.braratra.android.project.analytics

internal object RegisterScreenShowed : (AnalyticsClient) -> Unit {
    override fun invoke(client: AnalyticsClient) {
        client.onRegisterScreenShowed()
    }
}
