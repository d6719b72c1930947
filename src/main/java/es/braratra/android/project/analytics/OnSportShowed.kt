/*
 * Keeps one SportTypeEnum and passes it to onSportShowed each time it is invoked.
 */
package es.braratra.android.project.analytics

import es.braratra.android.project.analytics.enums.SportTypeEnum

internal class OnSportShowed(private val sportType: SportTypeEnum)
    : (AnalyticsClient) -> Unit {

    override fun invoke(client: AnalyticsClient) {
        client.onSportShowed(sportType)
    }
}
