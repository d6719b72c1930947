/*
 * Stateless singleton forwarding every invoke to the given client's onLoginScreenShowed.
 */
package es.braratra.android.project.analytics

internal object AnalyticsHelperOnLoginScreenShowed : (AnalyticsClient) -> Unit {
    override fun invoke(client: AnalyticsClient) {
        client.onLoginScreenShowed()
    }
}
