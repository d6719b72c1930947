/*
 * Holds a FlashTrainingAo and hands it to onFlashTrainingVideoProgress on the AnalyticsClient
 * supplied at invocation.
 */
package es.braratra.android.project.analytics

import es.braratra.android.project.analytics.ao.FlashTrainingAo

internal class OnFlashTrainingVideoProgress(val flashTraining: FlashTrainingAo) : (AnalyticsClient) -> Unit {
    override fun invoke(client: AnalyticsClient) = client.onFlashTrainingVideoProgress(flashTraining)
}
