/*
 * Carries a page name and forwards it to onHeaderMessagesIconClicked when invoked.
 */
package es.braratra.android.project.analytics

internal class OnHeaderMessagesIconClicked(val pageName: String) : (AnalyticsClient) -> Unit {
  override fun invoke(client: AnalyticsClient) = client.onHeaderMessagesIconClicked(pageName)
}
