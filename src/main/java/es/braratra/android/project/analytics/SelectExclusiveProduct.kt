/*
 * Captures a link's domain, id and URL at construction and reports all three by name to
 * onSelectExclusiveProduct when invoked on a client.
 */
package es.braratra.android.project.analytics

internal class SelectExclusiveProduct(
    private val linkDomain: String,
    private val linkId: String,
    private val linkUrl: String,
) : (AnalyticsClient) -> Unit {
    override fun invoke(client: AnalyticsClient) {
        client.onSelectExclusiveProduct(
            linkDomain = linkDomain,
            linkId = linkId,
            linkUrl = linkUrl,
        )
    }
}
