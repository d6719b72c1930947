/*
 * Wraps one link string and hands it to onPushAppOpen as its value argument.
 */
package es.braratra.android.project.analytics

internal class PushAppOpen(
    private val link: String,
) : (AnalyticsClient) -> Unit {
    override fun invoke(client: AnalyticsClient) {
        client.onPushAppOpen(
            value = link
        )
    }
}
