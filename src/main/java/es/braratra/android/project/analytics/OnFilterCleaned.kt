/*
 * Wraps a filter-cleared event as a callable that, when invoked with an AnalyticsClient, passes
 * its sport type, filter string and procedence to onFilterCleaned.
 */
package es.braratra.android.project.analytics

import es.braratra.android.project.analytics.enums.ProcedenceFilter
import es.braratra.android.project.analytics.enums.SportTypeEnum

internal class OnFilterCleaned(val sportType: SportTypeEnum, val filter : String, val procedence: ProcedenceFilter) : (AnalyticsClient) -> Unit {
    override operator fun invoke(client: AnalyticsClient) =
        client.onFilterCleaned(sportType, filter, procedence)
}
