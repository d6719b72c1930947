/*
 * Stateless singleton function; invoking it calls onEditUserProfileError on the given client.
 */
package es.braratra.android.project.analytics

internal object EditUserProfileErrorCallback : (AnalyticsClient) -> Unit {
    override fun invoke(client: AnalyticsClient) {
        client.onEditUserProfileError()
    }
}
