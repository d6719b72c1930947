/*
 * Captures a sport type, its SportDetails and a content-type string, then hands all three
 * unchanged to onSportHomeContentSelected when invoked.
 */
package es.braratra.android.project.analytics

import es.braratra.android.project.analytics.enums.SportTypeEnum
import es.braratra.android.project.analytics.ao.SportDetails

internal class OnSportHomeContentSelected(
    private val sportType: SportTypeEnum,
    private val sportDetails: SportDetails,
    private val contentType: String)
    : (AnalyticsClient) -> Unit {

    override fun invoke(client: AnalyticsClient) {
        client.onSportHomeContentSelected(sportType, sportDetails, contentType)
    }
}
