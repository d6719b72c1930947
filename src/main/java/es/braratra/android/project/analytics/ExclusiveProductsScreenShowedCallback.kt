/*
 * Stateless singleton function; invoking it calls onExclusiveProductsScreenShowed on the given
 * client.
 */
package es.braratra.android.project.analytics

internal object ExclusiveProductsScreenShowedCallback : (AnalyticsClient) -> Unit {
    override fun invoke(client: AnalyticsClient) {
        client.onExclusiveProductsScreenShowed()
    }
}
