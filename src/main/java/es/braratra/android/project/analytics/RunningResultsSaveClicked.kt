/*
 * Captures distance, duration and a SportActivityTypes value and forwards them to
 * onRunningResultsSaveClicked when invoked.
 */
package es.braratra.android.project.analytics

import es.braratra.android.project.data.model.appconfig.SportActivityTypes

internal class RunningResultsSaveClicked(
    private val distance: Int,
    private val duration: Int,
    private val type: SportActivityTypes,
) : (AnalyticsClient) -> Unit {
    /**
     * No unit conversion happens here, so distance must already be meters and duration
     * milliseconds.
     */
    override fun invoke(client: AnalyticsClient) {
        client.onRunningResultsSaveClicked(
            distanceInMeters = distance,
            timeInMillis = duration,
            type = type,
        )
    }
}
