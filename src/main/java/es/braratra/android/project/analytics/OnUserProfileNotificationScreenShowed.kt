/*
 * One shared, stateless instance that calls onUserProfileNotificationScreenShowed when invoked.
 */
package es.braratra.android.project.analytics

internal object OnUserProfileNotificationScreenShowed : (AnalyticsClient) -> Unit {

    override fun invoke(client: AnalyticsClient) {
        client.onUserProfileNotificationScreenShowed()
    }
}
