/*
 * Holds nothing; invoking it calls onSurveySkipButtonClicked on the client.
 */
package es.braratra.android.project.analytics

internal object OnSurveySkipButtonClicked : (AnalyticsClient) -> Unit {

    override fun invoke(client: AnalyticsClient) {
        client.onSurveySkipButtonClicked()
    }
}
