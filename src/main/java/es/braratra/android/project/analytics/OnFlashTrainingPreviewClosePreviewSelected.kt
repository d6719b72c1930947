/*
 * Keeps SportDetails private to the instance and forwards them to
 * onFlashTrainingPreviewClosePreviewSelected each time the function is invoked.
 */
package es.braratra.android.project.analytics

import es.braratra.android.project.analytics.ao.SportDetails

internal class OnFlashTrainingPreviewClosePreviewSelected(private val sportDetails: SportDetails) : (AnalyticsClient) -> Unit {
  override fun invoke(client: AnalyticsClient) {
    client.onFlashTrainingPreviewClosePreviewSelected(sportDetails)
  }
}
