/*
 * Stateless singleton that calls onMyActivityCalendarScreenShowed on the AnalyticsClient passed to
 * each invoke.
 */
package es.braratra.android.project.analytics

internal object AnalyticsHelperOnMyActivityCalendarScreenShowed : (AnalyticsClient) -> Unit {
    override fun invoke(client: AnalyticsClient) {
        client.onMyActivityCalendarScreenShowed()
    }
}
