/*
 * Carries a content type and content id and passes both to onItemContentShowed when invoked.
 */
package es.braratra.android.project.analytics

internal class OnItemContentShowed(val contentType: String, val contentId: String) : (AnalyticsClient) -> Unit {
    override operator fun invoke(client: AnalyticsClient) = client.onItemContentShowed(contentType, contentId)
}
