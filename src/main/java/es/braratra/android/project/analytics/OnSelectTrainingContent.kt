/*
 * Stores the four arguments for onSelectTrainingContent and forwards them unchanged when invoked
 * with a client.
 */
package es.braratra.android.project.analytics

import es.braratra.android.project.analytics.enums.SportTypeEnum

internal class OnSelectTrainingContent(
    private val sportType: SportTypeEnum,
    private val levelClicked: Int,
    private val idsSeparatedByCommas: String,
    private val area: String)
    : (AnalyticsClient) -> Unit {

    override fun invoke(client: AnalyticsClient) {
        client.onSelectTrainingContent(sportType, levelClicked, idsSeparatedByCommas, area)
    }
}
