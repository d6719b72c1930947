/*
 * Stateless singleton function; invoking it calls onCommentSent on the given client.
 */
package es.braratra.android.project.analytics

internal object CommentSentCallback : (AnalyticsClient) -> Unit {
    override fun invoke(client: AnalyticsClient) {
        client.onCommentSent()
    }
}
