/*
 * Stateless singleton whose invocation forwards straight to the client's onSurveyShowed.
 */
package es.braratra.android.project.analytics

internal object OnSurveyShowed : (AnalyticsClient) -> Unit {

    override fun invoke(client: AnalyticsClient) {
        client.onSurveyShowed()
    }
}
