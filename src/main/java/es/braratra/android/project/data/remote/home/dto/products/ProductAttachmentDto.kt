/*
 * Holds one product attachment read from JSON, with every field nullable and TYPE_LABEL as a named
 * type value.
 */
package es.braratra.android.project.data.remote.home.dto.products

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProductAttachmentDto(
    val name: String?,
    val type: String?,
    val path: String?
) {

    companion object {
        const val TYPE_LABEL = "LABEL"
    }
}
