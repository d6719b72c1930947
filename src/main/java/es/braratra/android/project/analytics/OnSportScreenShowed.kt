/*
 * Keeps one SportTypeEnum and reports it through onSportScreenShowed whenever the instance is
 * invoked.
 */
package es.braratra.android.project.analytics

import es.braratra.android.project.analytics.enums.SportTypeEnum

internal class OnSportScreenShowed(private val sportType: SportTypeEnum)
    : (AnalyticsClient) -> Unit {

    override fun invoke(client: AnalyticsClient) {
        client.onSportScreenShowed(sportType)
    }
}
