package es.braratra.android.project.analytics

/**
 * User tapped on the help row.
 */
internal object OnHelpRowTapped: (AnalyticsClient) -> Unit {
  /**
   * Each invoke reports one help-row tap, with no payload.
   */
  override operator fun invoke(client: AnalyticsClient) =
      client.onHelpRowTapped()
}
