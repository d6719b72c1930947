/*
 * Stateless singleton function; invoking it calls onEditUserProfileSuccess on the given client.
 */
package es.braratra.android.project.analytics

internal object EditUserProfileSuccessCallback : (AnalyticsClient) -> Unit {
    override fun invoke(client: AnalyticsClient) {
        client.onEditUserProfileSuccess()
    }
}
