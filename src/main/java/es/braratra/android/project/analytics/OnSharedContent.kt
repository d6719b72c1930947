/*
 * Holds five strings and, when invoked with an AnalyticsClient, passes them in the same order to
 * onSharedContent.
 */
package es.braratra.android.project.analytics

internal class OnSharedContent(
    private val method: String,
    private val itemId: String,
    private val section: String,
    private val contentType: String,
    private val pageTitle: String)
    : (AnalyticsClient) -> Unit {

    override fun invoke(client: AnalyticsClient) {
        client.onSharedContent(method, itemId, section, contentType, pageTitle)
    }
}
