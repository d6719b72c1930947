/*
 * Stateless singleton forwarding every invoke to the given client's onPrivacyPolicyClicked.
 */
package es.braratra.android.project.analytics

internal object AnalyticsHelperOnPrivacyPolicyClicked : (AnalyticsClient) -> Unit {
    override fun invoke(client: AnalyticsClient) {
        client.onPrivacyPolicyClicked()
    }
}
