/*
 * Singleton with no state that calls onForgottenPasswordClicked on the given client.
 */
package es.braratra.android.project.analytics

internal object OnForgottenPasswordClicked : (AnalyticsClient) -> Unit {
  override operator fun invoke(client: AnalyticsClient) =
      client.onForgottenPasswordClicked()
}
