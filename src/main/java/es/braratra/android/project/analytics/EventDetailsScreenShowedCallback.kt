/*
 * Holds an id, a name and a type string, and forwards all three, in that order, to
 * onEventDetailsScreenShowed.
 */
package es.braratra.android.project.analytics

internal class EventDetailsScreenShowedCallback(
    private val id: String,
    private val name: String,
    private val type: String
) : (AnalyticsClient) -> Unit {
    override fun invoke(client: AnalyticsClient) {
        client.onEventDetailsScreenShowed(id, name, type)
    }
}
