/*
 * Holds a FlashTrainingAo and, when called with an AnalyticsClient, passes it to
 * onFlashTrainingPlayerVideoStart.
 */
package es.braratra.android.project.analytics

import es.braratra.android.project.analytics.ao.FlashTrainingAo

internal class OnFlashTrainingPlayerVideoStart(val flashTraining: FlashTrainingAo) : (AnalyticsClient) -> Unit {
  override fun invoke(client: AnalyticsClient) =
      client.onFlashTrainingPlayerVideoStart(flashTraining)
}
