/*
 * Same shape as PromotionSelected: stores items and deeplinkUrl and passes both unchanged to
 * onPromotionShowed when invoked.
 */
package es.braratra.android.project.analytics

internal class PromotionShowed(
    private val items: String,
    private val deeplinkUrl: String,
) : (AnalyticsClient) -> Unit {
    override fun invoke(client: AnalyticsClient) {
        client.onPromotionShowed(
            items = items,
            deeplinkUrl = deeplinkUrl
        )
    }
}
