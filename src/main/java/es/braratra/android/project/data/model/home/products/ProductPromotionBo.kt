/*
 * Immutable promotion value whose Int promotionId matches the type of the same field in
 * FuturePriceBo.
 */
package es.braratra.android.project.data.model.home.products

data class ProductPromotionBo(
    val color: String,
    val description: String,
    val promotionId: Int
)
