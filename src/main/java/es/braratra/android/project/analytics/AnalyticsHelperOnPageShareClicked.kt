/*
 * Captures item id, content type and method at construction, then passes all three unchanged and
 * in that order to onPageShareClicked.
 */
package es.braratra.android.project.analytics

internal class AnalyticsHelperOnPageShareClicked(private val itemId: String, private val contentType: String, private val method: String) : (AnalyticsClient) -> Unit {
    override fun invoke(client: AnalyticsClient) {
        client.onPageShareClicked(itemId, contentType, method)
    }
}
