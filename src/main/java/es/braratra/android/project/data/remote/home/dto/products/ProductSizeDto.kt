/*
 * Size variant of a product. Prices are carried as strings, futurePrice nests another DTO, and
 * every field is nullable.
 */
package es.braratra.android.project.data.remote.home.dto.products

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProductSizeDto(
	val sku: Long?,
	val name: String?,
	val partnumber: String?,
	val position: Int?,
	val price: String?,
	val oldPrice: String?,
	val vipPrice: String?,
	val futurePrice: FuturePriceDto?,
	val backSoon: String?
)
