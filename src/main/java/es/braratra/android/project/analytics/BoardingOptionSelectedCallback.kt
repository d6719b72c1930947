/*
 * Captures a procedence and an option string at construction and forwards both, in that order, to
 * onBoardingOptionSelected on each client it is invoked with.
 */
package es.braratra.android.project.analytics

import es.braratra.android.project.analytics.enums.ProcedenceEnum

internal class BoardingOptionSelectedCallback(
    private val procedence: ProcedenceEnum,
    private val option: String
) :
    (AnalyticsClient) -> Unit {
    override fun invoke(client: AnalyticsClient) {
        client.onBoardingOptionSelected(procedence, option)
    }
}
