/*
 * Holds one optional identifier string for a tag category.
 */
package es.braratra.android.project.data.remote.home.dto.products

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProductTagCategoryDto(
    val identifier: String?
)
