/*
 * Singleton event that, applied to an AnalyticsClient, just calls onRegisterPrivacyPolicyClicked.
 */
package es.braratra.android.project.analytics

internal object RegisterPrivacyPolicyClicked : (AnalyticsClient) -> Unit {
    override fun invoke(client: AnalyticsClient) {
        client.onRegisterPrivacyPolicyClicked()
    }
}
