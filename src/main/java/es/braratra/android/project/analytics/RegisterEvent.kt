/*
 * Holds the id, name and type given at construction and reports all three together through
 * onRegisterEvent each time it is applied to a client.
 */
package es.braratra.android.project.analytics

internal class RegisterEvent(
    private val id: String,
    private val name: String,
    private val type: String,
) : (AnalyticsClient) -> Unit {
    override fun invoke(client: AnalyticsClient) {
        client.onRegisterEvent(
            id = id,
            name = name,
            type = type
        )
    }
}
