/*
 * Holds the opened link and passes it unchanged to onLinkAppOpen on whichever AnalyticsClient
 * invokes it.
 */
package es.braratra.android.project.analytics

internal class AnalyticsHelperOnLinkAppOpen(private val link: String) : (AnalyticsClient) -> Unit {
    override fun invoke(client: AnalyticsClient) {
        client.onLinkAppOpen(link)
    }
}
