/*
 * Stateless singleton that calls onLinksAccountsDialogShowed on the AnalyticsClient passed to each
 * invoke.
 */
package es.braratra.android.project.analytics

internal object AnalyticsHelperOnLinksAccountsDialogShowed : (AnalyticsClient) -> Unit {
    override fun invoke(client: AnalyticsClient) {
        client.onLinksAccountsDialogShowed()
    }
}
