/*
 * Holds one product's media data read from JSON: a color code, a path, and two nullable lists
 * whose elements may themselves be null, under the keys "xmediaLocations" and "xmediaItems".
 */
package es.braratra.android.project.data.remote.home.dto.products.xmedia

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class XProductMediaDto(
    val colorCode: String?,
    val path: String?,
    @Json(name = "xmediaLocations") val xMediaLocations: List<XMediaLocationDto?>?,
    @Json(name = "xmediaItems") val xMediaItems: List<XMediaItemDto?>?,
)
