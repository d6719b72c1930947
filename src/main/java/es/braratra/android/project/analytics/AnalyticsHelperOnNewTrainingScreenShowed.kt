/*
 * Captures a SportTypeEnum at construction and, on each invoke, reports that same value to the
 * client through onNewTrainingScreenShowed; it cannot change after building.
 */
package es.braratra.android.project.analytics

import es.braratra.android.project.analytics.enums.SportTypeEnum

internal class AnalyticsHelperOnNewTrainingScreenShowed(private val sportType: SportTypeEnum) : (AnalyticsClient) -> Unit {
    override fun invoke(client: AnalyticsClient) {
        client.onNewTrainingScreenShowed(sportType)
    }
}
