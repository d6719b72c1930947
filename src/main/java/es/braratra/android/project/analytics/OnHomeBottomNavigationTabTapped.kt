/*
 * Singleton with no state that calls onHomeBottomNavigationTabTapped on the client it receives.
 */
package es.braratra.android.project.analytics

internal object OnHomeBottomNavigationTabTapped : (AnalyticsClient) -> Unit {
  override operator fun invoke(client: AnalyticsClient) =
      client.onHomeBottomNavigationTabTapped()
}
