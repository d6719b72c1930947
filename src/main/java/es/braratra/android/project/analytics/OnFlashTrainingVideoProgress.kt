package es.braratra.android.project.analytics

import model.FlashTraining

/**
 * Every invoke forwards the same FlashTraining reference captured at construction.
 */
internal class OnFlashTrainingVideoProgress(val flashTraining: FlashTraining) : (AnalyticsClient) -> Unit {
    override fun invoke(client: AnalyticsClient) = client.onFlashTrainingVideoProgress(flashTraining)
}
