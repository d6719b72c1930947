/*
 * Captures a list of ItemInfo and passes that same list reference to
 * onExclusiveProductsListReceived; an empty list is forwarded as is.
 */
package es.braratra.android.project.analytics

import es.braratra.android.project.analytics.ao.ItemInfo

internal class ExclusiveProductsListReceivedCallback(private val itemList: List<ItemInfo>) :
    (AnalyticsClient) -> Unit {
    override fun invoke(client: AnalyticsClient) {
        client.onExclusiveProductsListReceived(itemList)
    }
}
