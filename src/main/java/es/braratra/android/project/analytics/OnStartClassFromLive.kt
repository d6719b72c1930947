/*
 * Keeps a SportDetails reference and passes it to onStartClassFromLive whenever invoked with a
 * client.
 */
package es.braratra.android.project.analytics

import es.braratra.android.project.analytics.ao.SportDetails

internal class OnStartClassFromLive(private val sportDetails: SportDetails)
    : (AnalyticsClient) -> Unit {

    override fun invoke(client: AnalyticsClient) {
        client.onStartClassFromLive(sportDetails)
    }
}
