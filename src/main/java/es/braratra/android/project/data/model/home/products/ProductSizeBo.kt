/*
 * Holds one product size with its identifiers, ordering position, price strings and back-soon
 * text.
 */
package es.braratra.android.project.data.model.home.products

data class ProductSizeBo(
    val sku: Long,
    val name: String,
    val partNumber: String,
    val position: Int,
    val price: String,
    val oldPrice: String,
    val vipPrice: String,
    val futurePrice: FuturePriceBo,
    val backSoon: String
)
