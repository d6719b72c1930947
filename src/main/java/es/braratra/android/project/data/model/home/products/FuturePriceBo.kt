/*
 * Immutable value pairing a price string with an Int promotion id, compared field by field.
 */
package es.braratra.android.project.data.model.home.products

data class FuturePriceBo(
    val price: String,
    val promotionId: Int
)
