/*
 * Stateless singleton; invoking it with a client calls onSendCodeClicked.
 */
package es.braratra.android.project.analytics

internal object OnSendCodeClicked : (AnalyticsClient) -> Unit {

    override fun invoke(client: AnalyticsClient) {
        client.onSendCodeClicked()
    }
}
