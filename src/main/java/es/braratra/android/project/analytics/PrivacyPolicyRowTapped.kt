/*
 * Singleton event that, applied to an AnalyticsClient, just calls onPrivacyPolicyRowTapped.
 */
package es.braratra.android.project.analytics

internal object PrivacyPolicyRowTapped : (AnalyticsClient) -> Unit {
    override fun invoke(client: AnalyticsClient) {
        client.onPrivacyPolicyRowTapped()
    }
}
