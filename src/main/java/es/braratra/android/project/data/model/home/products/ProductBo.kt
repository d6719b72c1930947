/*
 * Immutable product value that carries display strings next to nullable numeric prices, so a
 * formatted price and a numeric price can each be absent independently.
 */
package es.braratra.android.project.data.model.home.products

data class ProductBo(
    val id: Long,
    val parentId: Long,
    val name: String,
    val imageUrl: String,
    val fallbackImage: String,
    val formattedPrice: String?,
    val formattedOldPrice: String?,
    val price: Double?,
    val oldPrice: Double?,
    val color: String,
    val currency: String
) {

    companion object {

        /**
         * Sentinel meaning no id; it fits either id or parentId, since both are Long.
         */
        const val NO_ID = -1L
    }
}
