/*
 * Stateless singleton; invoking it calls onUserProfileScreenShowed on the client.
 */
package es.braratra.android.project.analytics

internal object OnUserProfileScreenShowed : (AnalyticsClient) -> Unit {

    override fun invoke(client: AnalyticsClient) {
        client.onUserProfileScreenShowed()
    }
}
