/*
 * Keeps an item id string and hands it to onVideoMovedToList on each AnalyticsClient it is invoked
 * with.
 */
package es.braratra.android.project.analytics

import kotlin.jvm.internal.Lambda

internal class AnalyticsHelperOnVideoMovedToList(private val itemId: String) : Lambda<Unit>(1), (AnalyticsClient) -> Unit {
    override fun invoke(client: AnalyticsClient) {
        client.onVideoMovedToList(itemId)
    }
}
