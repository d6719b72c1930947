package es.braratra.android.project.analytics

/**
 * User tapped on the language row.
 */

internal object OnLanguageRowTapped : (AnalyticsClient) -> Unit {
  /**
   * Takes no arguments and only triggers the client's language-row callback.
   */
  override operator fun invoke(client: AnalyticsClient) =
      client.onLanguageRowTapped()
}
