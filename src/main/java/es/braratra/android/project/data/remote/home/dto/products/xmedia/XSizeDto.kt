/*
 * Holds one size entry from JSON: a nullable Int width and height, a Long idSize and a string
 * code.
 */
package es.braratra.android.project.data.remote.home.dto.products.xmedia

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class XSizeDto(
    @Json(name = "width") val width: Int?,
    @Json(name = "idSize") val idSize: Long?,
    @Json(name = "code") val code: String?,
    @Json(name = "height") val height: Int?,
)
