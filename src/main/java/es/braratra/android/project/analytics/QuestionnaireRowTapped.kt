/*
 * Singleton event that, applied to an AnalyticsClient, just calls onQuestionnaireRowTapped.
 */
package es.braratra.android.project.analytics

internal object QuestionnaireRowTapped : (AnalyticsClient) -> Unit {
    override fun invoke(client: AnalyticsClient) {
        client.onQuestionnaireRowTapped()
    }
}
