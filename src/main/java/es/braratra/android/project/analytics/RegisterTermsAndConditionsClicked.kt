/*
 * Singleton event that, applied to any AnalyticsClient, just calls
 * onRegisterTermsAndConditionsClicked.
 */
package es.braratra.android.project.analytics

internal object RegisterTermsAndConditionsClicked : (AnalyticsClient) -> Unit {
    override fun invoke(client: AnalyticsClient) {
        client.onRegisterTermsAndConditionsClicked()
    }
}
