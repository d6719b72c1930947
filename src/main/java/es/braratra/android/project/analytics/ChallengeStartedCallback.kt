/*
 * Captures one ChallengeAo at construction, and each invocation hands that same object to the
 * client's onChallengeStarted.
 */
package es.braratra.android.project.analytics

import es.braratra.android.project.analytics.ao.ChallengeAo

internal class ChallengeStartedCallback(private val challengeAo: ChallengeAo) :
    (AnalyticsClient) -> Unit {
    override fun invoke(client: AnalyticsClient) {
        client.onChallengeStarted(challengeAo)
    }
}
