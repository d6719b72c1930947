/*
 * Holds one product filter: an optional name, price and value, its attribute entries and the
 * matching product IDs.
 */
package es.braratra.android.project.data.remote.home.dto.products

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProductFiltersDto(
    val name: String?,
    val price: String?,
    val value: String?,
    val values: List<ProductFilterAttributeDto?>?,
    val productIds: List<Long>?
)
