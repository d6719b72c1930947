/*
 * Stateless singleton that, on each invoke, calls onMyActivityBottomNavigationTabTapped on the
 * AnalyticsClient it receives.
 */
package es.braratra.android.project.analytics

internal object AnalyticsHelperOnMyActivityBottomNavigationTabTapped : (AnalyticsClient) -> Unit {
    override fun invoke(client: AnalyticsClient) {
        client.onMyActivityBottomNavigationTabTapped()
    }
}
