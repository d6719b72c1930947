/*
 * Promotion entry whose color, description and numeric ID may each be absent.
 */
package es.braratra.android.project.data.remote.home.dto.products

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProductPromotionDto(
	val color: String?,
	val description: String?,
	val promotionId: Int?
)
