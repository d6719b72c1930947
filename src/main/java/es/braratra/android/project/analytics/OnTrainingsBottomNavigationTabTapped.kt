/*
 * Stateless singleton; invoking it with a client calls onTrainingsBottomNavigationTabTapped.
 */
package es.braratra.android.project.analytics

internal object OnTrainingsBottomNavigationTabTapped : (AnalyticsClient) -> Unit {

    override fun invoke(client: AnalyticsClient) {
        client.onTrainingsBottomNavigationTabTapped()
    }
}
