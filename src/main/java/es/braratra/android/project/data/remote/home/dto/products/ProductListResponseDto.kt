/*
 * Response body that carries two nullable ID lists, each of which may hold null entries.
 */
package es.braratra.android.project.data.remote.home.dto.products

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProductListResponseDto(
	val productIds: List<Long?>?,
	val sortedProductIds: List<Long?>?
)
