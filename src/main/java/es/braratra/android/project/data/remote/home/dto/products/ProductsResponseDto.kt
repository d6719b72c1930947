/*
 * Wraps an optional product list whose entries may be null.
 */
package es.braratra.android.project.data.remote.home.dto.products

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProductsResponseDto(
    val products: List<ProductDto?>?
)
