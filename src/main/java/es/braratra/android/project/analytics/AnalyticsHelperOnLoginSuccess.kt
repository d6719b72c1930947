/*
 * Keeps the login method string and hands it to onLoginSuccess on the client it is invoked with.
 */
package es.braratra.android.project.analytics

internal class AnalyticsHelperOnLoginSuccess(private val method: String) : (AnalyticsClient) -> Unit {
    override fun invoke(client: AnalyticsClient) {
        client.onLoginSuccess(method)
    }
}
