/*
 * Holds SportDetails and forwards them to onHomeFlashTrainingContentSelected on the
 * AnalyticsClient passed at invocation.
 */
package es.braratra.android.project.analytics

import es.braratra.android.project.analytics.ao.SportDetails

internal class OnHomeFlashTrainingContentSelected(val sportDetails: SportDetails) : (AnalyticsClient) -> Unit {
  override fun invoke(client: AnalyticsClient) = client.onHomeFlashTrainingContentSelected(sportDetails)
}
