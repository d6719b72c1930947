/*
 * Stateless singleton forwarding every invoke to the given client's onPageScreenShown.
 */
package es.braratra.android.project.analytics

internal object AnalyticsHelperOnPageScreenShown : (AnalyticsClient) -> Unit {
    override fun invoke(client: AnalyticsClient) {
        client.onPageScreenShown()
    }
}
