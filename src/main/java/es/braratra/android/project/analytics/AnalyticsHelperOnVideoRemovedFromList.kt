/*
 * Stores an item id and passes it unchanged to onVideoRemovedFromList of the AnalyticsClient it
 * receives.
 */
package es.braratra.android.project.analytics

import kotlin.jvm.internal.Lambda

internal class AnalyticsHelperOnVideoRemovedFromList(private val itemId: String) : Lambda<Unit>(1), (AnalyticsClient) -> Unit {
    override fun invoke(client: AnalyticsClient) {
        client.onVideoRemovedFromList(itemId)
    }
}
