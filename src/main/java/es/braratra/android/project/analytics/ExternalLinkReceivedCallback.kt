/*
 * Holds one link string and forwards it unchanged to onExternalLinkReceived when invoked.
 */
package es.braratra.android.project.analytics

internal class ExternalLinkReceivedCallback(private val link: String) : (AnalyticsClient) -> Unit {
    override fun invoke(client: AnalyticsClient) {
        client.onExternalLinkReceived(link)
    }
}
