/*
 * Holds a FlashTrainingAo and passes it to onFlashTrainingVideoCompleted on whichever
 * AnalyticsClient the function is invoked with.
 */
package es.braratra.android.project.analytics

import es.braratra.android.project.analytics.ao.FlashTrainingAo

internal class OnFlashTrainingVideoCompleted(val flashTraining: FlashTrainingAo) : (AnalyticsClient) -> Unit {
  override fun invoke(client: AnalyticsClient) = client.onFlashTrainingVideoCompleted(flashTraining)
}
