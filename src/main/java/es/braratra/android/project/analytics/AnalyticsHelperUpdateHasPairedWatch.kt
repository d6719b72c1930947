/*
 * Keeps a nullable paired-watch flag and forwards it, including a null value, to
 * updateHasPairedWatch on the client.
 */
package es.braratra.android.project.analytics

import kotlin.jvm.internal.Lambda

internal class AnalyticsHelperUpdateHasPairedWatch(private val hasPairedWatch: Boolean?) : Lambda<Unit>(1), (AnalyticsClient) -> Unit {
    override fun invoke(client: AnalyticsClient) {
        client.updateHasPairedWatch(hasPairedWatch)
    }
}
