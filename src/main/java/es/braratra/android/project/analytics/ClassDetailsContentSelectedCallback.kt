/*
 * Captures sport details, a section and a page-type item id, and forwards all three in that order
 * to onClassDetailsContentSelected whenever it is invoked.
 */
package es.braratra.android.project.analytics

import es.braratra.android.project.analytics.ao.SportDetails

internal class ClassDetailsContentSelectedCallback(
    private val sportDetails: SportDetails,
    private val section: String,
    private val pageTypeItemId: String
) : (AnalyticsClient) -> Unit {
    override fun invoke(client: AnalyticsClient) {
        client.onClassDetailsContentSelected(sportDetails, section, pageTypeItemId)
    }
}
