/*
 * Holds no state; invoking it calls onSettingsRunningScreenShowed on the client.
 */
package es.braratra.android.project.analytics

internal object OnSettingsRunningScreenShowed : (AnalyticsClient) -> Unit {

    override fun invoke(client: AnalyticsClient) {
        client.onSettingsRunningScreenShowed()
    }
}
