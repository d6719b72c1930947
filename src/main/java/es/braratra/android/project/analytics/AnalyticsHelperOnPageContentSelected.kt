/*
 * Captures a content id and content type, then passes both unchanged and in that order to
 * onPageContentSelected on the client.
 */
package es.braratra.android.project.analytics

internal class AnalyticsHelperOnPageContentSelected(private val contentId: String, private val contentType: String) : (AnalyticsClient) -> Unit {
    override fun invoke(client: AnalyticsClient) {
        client.onPageContentSelected(contentId, contentType)
    }
}
