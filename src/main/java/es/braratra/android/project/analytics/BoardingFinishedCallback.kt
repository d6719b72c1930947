/*
 * Stateless singleton function; invoking it calls onBoardingFinished on the given client.
 */
package es.braratra.android.project.analytics

internal object BoardingFinishedCallback : (AnalyticsClient) -> Unit {
    override fun invoke(client: AnalyticsClient) {
        client.onBoardingFinished()
    }
}
