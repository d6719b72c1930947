package es.braratra.android.project.analytics

import model.FlashTraining

/**
 * Forwards the FlashTraining reference captured at construction on every invoke.
 */
internal class OnFlashTrainingPlayerVideoStart(val flashTraining: FlashTraining) : (AnalyticsClient) -> Unit {
  override fun invoke(client: AnalyticsClient) =
      client.onFlashTrainingPlayerVideoStart(flashTraining)
}
