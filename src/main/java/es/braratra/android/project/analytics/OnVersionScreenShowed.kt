/*
 * Holds no state; invoking it calls onVersionScreenShowed on the client.
 */
package es.braratra.android.project.analytics

internal object OnVersionScreenShowed : (AnalyticsClient) -> Unit {

    override fun invoke(client: AnalyticsClient) {
        client.onVersionScreenShowed()
    }
}
