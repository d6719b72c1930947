/*
 * Holds one filter attribute: a nullable name, a nullable value and a product ID list that may
 * hold null entries.
 */
package es.braratra.android.project.data.remote.home.dto.products

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProductFilterAttributeDto(
    val name: String?,
    val value: String?,
    val productIds: List<Long?>?
)
