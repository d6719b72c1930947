package es.braratra.android.project.analytics

import model.FlashTraining

/**
 * Each invoke reports completion for the same captured FlashTraining.
 */
internal class OnFlashTrainingVideoCompleted(val flashTraining: FlashTraining) : (AnalyticsClient) -> Unit {
  override fun invoke(client: AnalyticsClient) = client.onFlashTrainingVideoCompleted(flashTraining)
}
