/*
 * Event instance that captures items and deeplinkUrl when built and passes both unchanged to
 * onPromotionSelected each time it is invoked.
 */
package es.braratra.android.project.analytics

internal class PromotionSelected(
    private val items: String,
    private val deeplinkUrl: String,
) : (AnalyticsClient) -> Unit {
    override fun invoke(client: AnalyticsClient) {
        client.onPromotionSelected(
            items = items,
            deeplinkUrl = deeplinkUrl,
        )
    }
}
