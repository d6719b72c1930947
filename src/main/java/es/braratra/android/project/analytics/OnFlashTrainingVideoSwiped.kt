/*
 * Wraps a FlashTrainingAo and forwards it to onFlashTrainingVideoSwiped on the AnalyticsClient it
 * is invoked with.
 */
package es.braratra.android.project.analytics

import es.braratra.android.project.analytics.ao.FlashTrainingAo

internal class OnFlashTrainingVideoSwiped(val flashTraining: FlashTrainingAo) : (AnalyticsClient) -> Unit {
  override fun invoke(client: AnalyticsClient) = client.onFlashTrainingVideoSwiped(flashTraining)
}
