/*
 * Captures SportDetails and, when invoked with an AnalyticsClient, forwards them to
 * onFlashTrainingClassStarted.
 */
package es.braratra.android.project.analytics

import es.braratra.android.project.analytics.ao.SportDetails

internal class OnFlashTrainingClassStarted(val sportDetails: SportDetails) : (AnalyticsClient) -> Unit {
  override fun invoke(client: AnalyticsClient) = client.onFlashTrainingClassStarted(sportDetails)
}
