/*
 * Singleton with no state that calls onInboxShowed on the client it is invoked with.
 */
package es.braratra.android.project.analytics

internal object OnInboxShowed : (AnalyticsClient) -> Unit {
  override operator fun invoke(client: AnalyticsClient) =
      client.onInboxShowed()
}
