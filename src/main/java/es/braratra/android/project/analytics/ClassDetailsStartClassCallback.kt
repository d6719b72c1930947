/*
 * Captures SportDetails once and passes it to onClassDetailsStartClass on each client this
 * function is invoked with.
 */
package es.braratra.android.project.analytics

import es.braratra.android.project.analytics.ao.SportDetails

internal class ClassDetailsStartClassCallback(private val sportDetails: SportDetails) :
    (AnalyticsClient) -> Unit {
    override fun invoke(client: AnalyticsClient) {
        client.onClassDetailsStartClass(sportDetails)
    }
}
