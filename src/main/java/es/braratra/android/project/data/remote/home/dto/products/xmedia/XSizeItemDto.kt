/*
 * Groups a nullable list of size entries with two integer fields read from "format" and "clazz".
 */
package es.braratra.android.project.data.remote.home.dto.products.xmedia

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class XSizeItemDto(
    @Json(name = "sizes") val sizes: List<XSizeDto?>?,
    @Json(name = "format") val format: Int?,
    @Json(name = "clazz") val clazz: Int?,
)
