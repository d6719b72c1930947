/*
 * Response shape for media metadata, mapped by Moshi. It holds a default store set number and
 * three optional lists (sets, formats, sizes); JSON keys use the lowercase "xmedia" prefix.
 */
package es.braratra.android.project.data.remote.home.dto.products.xmedia

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class XMediaDto(

    @Json(name = "defaultStoreSet")
    val defaultStoreSet: Int?,

    @Json(name = "xmediaSets")
    val xMediaSets: List<XMediaSetDto>?,

    @Json(name = "xmediaFormats")
    val xMediaFormats: List<XMediaFormatDto>?,

    @Json(name = "xmediaSizes")
    val xMediaSizes: List<XMediaSizeDto>?
)
