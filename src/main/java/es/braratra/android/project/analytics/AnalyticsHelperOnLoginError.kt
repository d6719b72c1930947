/*
 * Stateless singleton forwarding every invoke to the given client's onLoginError.
 */
package es.braratra.android.project.analytics

internal object AnalyticsHelperOnLoginError : (AnalyticsClient) -> Unit {
    override fun invoke(client: AnalyticsClient) {
        client.onLoginError()
    }
}
