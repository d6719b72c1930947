/*
 * Captures a SportTypeEnum at construction and, on each invoke, reports that same value to the
 * client through onNewTrainingShowAllScreenShowed; it cannot change after building.
 */
package es.braratra.android.project.analytics

import es.braratra.android.project.analytics.enums.SportTypeEnum

internal class AnalyticsHelperOnNewTrainingShowAllScreenShowed(private val sportType: SportTypeEnum) : (AnalyticsClient) -> Unit {
    override fun invoke(client: AnalyticsClient) {
        client.onNewTrainingShowAllScreenShowed(sportType)
    }
}
