/*
 * Stores the SportDetails given at construction and passes them to onFlashTrainingEndClassSelected
 * on the client it is invoked with.
 */
package es.braratra.android.project.analytics

import es.braratra.android.project.analytics.ao.SportDetails

internal class OnFlashTrainingEndClassSelected(val sportDetails: SportDetails) : (AnalyticsClient) -> Unit {
  override fun invoke(client: AnalyticsClient) = client.onFlashTrainingEndClassSelected(sportDetails)
}
