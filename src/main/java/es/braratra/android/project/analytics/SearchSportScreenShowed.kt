/*
 * Singleton event that, applied to an AnalyticsClient, just calls onSearchSportScreenShowed.
 */
package es.braratra.android.project.analytics

internal object SearchSportScreenShowed : (AnalyticsClient) -> Unit {
    override fun invoke(client: AnalyticsClient) {
        client.onSearchSportScreenShowed()
    }
}
