/*
 * Holds a media format as an optional numeric format code plus codec and file extension text.
 */
package es.braratra.android.project.data.remote.home.dto.products.xmedia

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class XMediaFormatDto(
    @Json(name = "format") val format: Int?,
    @Json(name = "codec") val codec: String?,
    @Json(name = "extension") val extension: String?
)
