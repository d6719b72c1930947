/*
 * Wraps a list of product ids; equality compares the list contents in order.
 */
package es.braratra.android.project.data.model.home.products

data class ProductIdListBo(
    val productIds: List<Long>
)
