/*
 * Holds one procedence value and passes it unchanged to onBoardingSkipTapped on every client this
 * function is invoked with.
 */
package es.braratra.android.project.analytics

import es.braratra.android.project.analytics.enums.ProcedenceEnum

internal class BoardingSkipTappedCallback(private val procedence: ProcedenceEnum) :
    (AnalyticsClient) -> Unit {
    override fun invoke(client: AnalyticsClient) {
        client.onBoardingSkipTapped(procedence)
    }
}
