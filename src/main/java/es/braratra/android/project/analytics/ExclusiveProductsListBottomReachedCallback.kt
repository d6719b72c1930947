/*
 * Stateless singleton function; invoking it calls onExclusiveProductsListBottomReached on the
 * given client.
 */
package es.braratra.android.project.analytics

internal object ExclusiveProductsListBottomReachedCallback : (AnalyticsClient) -> Unit {
    override fun invoke(client: AnalyticsClient) {
        client.onExclusiveProductsListBottomReached()
    }
}
