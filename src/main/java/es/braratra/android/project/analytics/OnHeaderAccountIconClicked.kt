/*
 * Carries a page name and forwards it to onHeaderAccountIconClicked when invoked.
 */
package es.braratra.android.project.analytics

internal class OnHeaderAccountIconClicked(val pageName: String) : (AnalyticsClient) -> Unit {
  override fun invoke(client: AnalyticsClient) = client.onHeaderAccountIconClicked(pageName)
}
