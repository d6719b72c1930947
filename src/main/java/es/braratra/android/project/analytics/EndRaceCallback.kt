/*
 * Captures a RaceInfo and forwards it to endRace on each client this function is invoked with.
 */
package es.braratra.android.project.analytics

import es.braratra.android.project.analytics.ao.RaceInfo

internal class EndRaceCallback(private val raceAo: RaceInfo) : (AnalyticsClient) -> Unit {
    override fun invoke(client: AnalyticsClient) {
        client.endRace(raceAo)
    }
}
