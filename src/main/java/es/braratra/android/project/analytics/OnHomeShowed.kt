/*
 * Singleton with no state that calls onHomeShowed on the client it is invoked with.
 */
package es.braratra.android.project.analytics

internal object OnHomeShowed : (AnalyticsClient) -> Unit {
  override operator fun invoke(client: AnalyticsClient) =
      client.onHomeShowed()
}
