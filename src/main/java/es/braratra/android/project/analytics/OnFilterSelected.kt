/*
 * Holds the sport type, filter string and procedence given at construction and hands all three to
 * onFilterSelected when invoked with an AnalyticsClient.
 */
package es.braratra.android.project.analytics

import es.braratra.android.project.analytics.enums.ProcedenceFilter
import es.braratra.android.project.analytics.enums.SportTypeEnum

internal class OnFilterSelected(val sportType: SportTypeEnum, val filter : String, val procedence: ProcedenceFilter) : (AnalyticsClient) -> Unit {
    override operator fun invoke(client: AnalyticsClient) =
        client.onFilterSelected(sportType, filter, procedence)
}
