package es.braratra.android.project.analytics

import model.FlashTraining

/**
 * Forwards the captured FlashTraining to the client's swipe callback.
 */
internal class OnFlashTrainingVideoSwiped(val flashTraining: FlashTraining) : (AnalyticsClient) -> Unit {
  override fun invoke(client: AnalyticsClient) = client.onFlashTrainingVideoSwiped(flashTraining)
}
