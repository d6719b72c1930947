/*
 * Carries a page name and passes it to onHeaderBrandIconClicked.
 */
package es.braratra.android.project.analytics

internal class OnHeaderBrandIconClicked(val pageName: String) : (AnalyticsClient) -> Unit {
  override fun invoke(client: AnalyticsClient) = client.onHeaderBrandIconClicked(pageName)
}
