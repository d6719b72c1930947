/*
 * Stateless singleton; invoking it with a client calls onUserProfileDeviceConfigurationShowed.
 */
package es.braratra.android.project.analytics

internal object OnUserProfileDeviceConfigurationShowed : (AnalyticsClient) -> Unit {

    override fun invoke(client: AnalyticsClient) {
        client.onUserProfileDeviceConfigurationShowed()
    }
}
