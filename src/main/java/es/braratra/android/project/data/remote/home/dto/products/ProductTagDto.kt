/*
 * Holds a tag's optional attachment list, whose entries may be null, and its optional category.
 */
package es.braratra.android.project.data.remote.home.dto.products

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProductTagDto(
    val attachments: List<ProductAttachmentDto?>?,
    val category: ProductTagCategoryDto?
)
