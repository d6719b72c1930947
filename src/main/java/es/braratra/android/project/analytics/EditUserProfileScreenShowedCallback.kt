/*
 * Stateless singleton function; invoking it calls onEditUserProfileScreenShowed on the given
 * client.
 */
package es.braratra.android.project.analytics

internal object EditUserProfileScreenShowedCallback : (AnalyticsClient) -> Unit {
    override fun invoke(client: AnalyticsClient) {
        client.onEditUserProfileScreenShowed()
    }
}
