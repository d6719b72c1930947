/*
 * Stateless singleton; invoking it with a client calls onUserProfileMeasureUnitsScreenShowed.
 */
package es.braratra.android.project.analytics

internal object OnUserProfileMeasureUnitsScreenShowed : (AnalyticsClient) -> Unit {

    override fun invoke(client: AnalyticsClient) {
        client.onUserProfileMeasureUnitsScreenShowed()
    }
}
