/*
 * Pairs a product id with an optional product and two default-true flags.
 */
package es.braratra.android.project.data.model.home.products

data class ProductVo (
    val id: Long,
    val shouldPricesFromConfig : Boolean = true,
    val shouldPricesFromRemote : Boolean = true,
    val product: ProductBo? = null)
