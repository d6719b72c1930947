/*
 * Holds no state; invoking it calls onUnderstoodClicked on the client.
 */
package es.braratra.android.project.analytics

internal object OnUnderstoodClicked : (AnalyticsClient) -> Unit {

    override fun invoke(client: AnalyticsClient) {
        client.onUnderstoodClicked()
    }
}
