/*
 * Captures a device string and calls updateDevice with it on the given AnalyticsClient.
 */
package es.braratra.android.project.analytics

import kotlin.jvm.internal.Lambda

internal class AnalyticsHelperUpdateDevice(private val device: String) : Lambda<Unit>(1), (AnalyticsClient) -> Unit {
    override fun invoke(client: AnalyticsClient) {
        client.updateDevice(device)
    }
}
