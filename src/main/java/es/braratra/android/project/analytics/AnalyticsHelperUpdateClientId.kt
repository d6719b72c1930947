/*
 * Singleton carrying no data; applying it to an AnalyticsClient calls updateClientId with no
 * arguments.
 */
package es.braratra.android.project.analytics

import kotlin.jvm.internal.Lambda

internal object AnalyticsHelperUpdateClientId : Lambda<Unit>(1), (AnalyticsClient) -> Unit {
    override fun invoke(client: AnalyticsClient) {
        client.updateClientId()
    }
}
