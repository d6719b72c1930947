/*
 * Stateless singleton that calls onLinksAccountsButtonClicked on the AnalyticsClient passed to
 * each invoke.
 */
package es.braratra.android.project.analytics

internal object AnalyticsHelperOnLinksAccountsButtonClicked : (AnalyticsClient) -> Unit {
    override fun invoke(client: AnalyticsClient) {
        client.onLinksAccountsButtonClicked()
    }
}
