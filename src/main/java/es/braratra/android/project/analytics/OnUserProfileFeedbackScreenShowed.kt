/*
 * One shared, stateless instance that calls onUserProfileFeedbackScreenShowed when invoked.
 */
package es.braratra.android.project.analytics

internal object OnUserProfileFeedbackScreenShowed : (AnalyticsClient) -> Unit {

    override fun invoke(client: AnalyticsClient) {
        client.onUserProfileFeedbackScreenShowed()
    }
}
