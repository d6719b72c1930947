/*
 * Stateless singleton forwarding every invoke to the given client's onLoginRowTapped.
 */
package es.braratra.android.project.analytics

internal object AnalyticsHelperOnLoginRowTapped : (AnalyticsClient) -> Unit {
    override fun invoke(client: AnalyticsClient) {
        client.onLoginRowTapped()
    }
}
