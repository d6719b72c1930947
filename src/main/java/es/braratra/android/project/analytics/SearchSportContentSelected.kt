/*
 * Bundles a SportTypeEnum, a SportDetails object and a content type string given at construction,
 * and passes all three by name to onSearchSportContentSelected each time the event is applied to a
 * client.
 */
package es.braratra.android.project.analytics

import es.braratra.android.project.analytics.enums.SportTypeEnum
import es.braratra.android.project.analytics.ao.SportDetails

internal class SearchSportContentSelected(
    private val sportType: SportTypeEnum,
    private val sportDetailsAo: SportDetails,
    private val contentType: String,
) : (AnalyticsClient) -> Unit {
    override fun invoke(client: AnalyticsClient) {
        client.onSearchSportContentSelected(
            sportType = sportType,
            sportDetailsAo = sportDetailsAo,
            contentType = contentType
        )
    }
}
