/*
 * Keeps a code version string and forwards it unchanged to updateCodeVersion on the received
 * client.
 */
package es.braratra.android.project.analytics

import kotlin.jvm.internal.Lambda

internal class AnalyticsHelperUpdateCodeVersion(private val codeVersion: String) : Lambda<Unit>(1), (AnalyticsClient) -> Unit {
    override fun invoke(client: AnalyticsClient) {
        client.updateCodeVersion(codeVersion)
    }
}
