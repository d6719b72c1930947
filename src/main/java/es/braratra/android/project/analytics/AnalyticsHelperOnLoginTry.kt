/*
 * Captures page name, page type and method, then passes them unchanged and in that order to
 * onLoginTry on the client.
 */
package es.braratra.android.project.analytics

internal class AnalyticsHelperOnLoginTry(private val pageName: String, private val pageType: String, private val method: String) : (AnalyticsClient) -> Unit {
    override fun invoke(client: AnalyticsClient) {
        client.onLoginTry(pageName, pageType, method)
    }
}
