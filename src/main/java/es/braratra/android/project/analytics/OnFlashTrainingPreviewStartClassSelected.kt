/*
 * Stores SportDetails and, when invoked with an AnalyticsClient, forwards them to
 * onFlashTrainingPreviewStartClassSelected.
 */
package es.braratra.android.project.analytics

import es.braratra.android.project.analytics.ao.SportDetails

internal class OnFlashTrainingPreviewStartClassSelected(val sportDetails: SportDetails) : (AnalyticsClient) -> Unit {
  override fun invoke(client: AnalyticsClient) = client.onFlashTrainingPreviewStartClassSelected(sportDetails)
}
