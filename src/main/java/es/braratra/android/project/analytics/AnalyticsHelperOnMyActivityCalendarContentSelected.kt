/*
 * Stores a SportDetails object and a content type string fixed at construction, and on each invoke
 * passes both unchanged to onMyActivityCalendarContentSelected, so one instance can be invoked
 * with more than one client.
 */
package es.braratra.android.project.analytics

import es.braratra.android.project.analytics.ao.SportDetails

internal class AnalyticsHelperOnMyActivityCalendarContentSelected(private val sportDetailsAo: SportDetails, private val contentType: String) : (AnalyticsClient) -> Unit {
    override fun invoke(client: AnalyticsClient) {
        client.onMyActivityCalendarContentSelected(sportDetailsAo, contentType)
    }
}
