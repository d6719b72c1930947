/*
 * Stateless singleton; invoking it calls onSurveyAnswerButtonClicked on the given client.
 */
package es.braratra.android.project.analytics

internal object OnSurveyAnswerButtonClicked : (AnalyticsClient) -> Unit {

    override fun invoke(client: AnalyticsClient) {
        client.onSurveyAnswerButtonClicked()
    }
}
