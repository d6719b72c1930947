/*
 * Captures one ChallengeAo at construction, and each invocation hands that same object to the
 * client's onChallengeScreenShown.
 */
package es.braratra.android.project.analytics

import es.braratra.android.project.analytics.ao.ChallengeAo

internal class ChallengeScreenShownCallback(private val challengeAo: ChallengeAo) :
    (AnalyticsClient) -> Unit {
    override fun invoke(client: AnalyticsClient) {
        client.onChallengeScreenShown(challengeAo)
    }
}
