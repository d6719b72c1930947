/*
 * Stateless singleton function; invoking it calls onCreateAccountClicked on the given client.
 */
package es.braratra.android.project.analytics

internal object CreateAccountClickedCallback : (AnalyticsClient) -> Unit {
    override fun invoke(client: AnalyticsClient) {
        client.onCreateAccountClicked()
    }
}
