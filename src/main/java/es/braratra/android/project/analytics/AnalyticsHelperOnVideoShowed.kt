/*
 * Applied to an AnalyticsClient, calls onVideoShowed with the item id given to the constructor.
 */
package es.braratra.android.project.analytics

import kotlin.jvm.internal.Lambda

internal class AnalyticsHelperOnVideoShowed(private val itemId: String) : Lambda<Unit>(1), (AnalyticsClient) -> Unit {
    override fun invoke(client: AnalyticsClient) {
        client.onVideoShowed(itemId)
    }
}
