/*
 * Singleton event that, applied to an AnalyticsClient, just calls onScreenAddToListShown.
 */
package es.braratra.android.project.analytics

internal object ScreenAddToListShown : (AnalyticsClient) -> Unit {
    override fun invoke(client: AnalyticsClient) {
        client.onScreenAddToListShown()
    }
}
