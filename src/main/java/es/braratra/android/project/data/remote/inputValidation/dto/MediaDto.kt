/*
 * Holds one media entry from JSON; every field is nullable, so an absent or null key becomes null
 * instead of failing.
 */
package es.braratra.android.project.data.remote.inputValidation.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MediaDto(
    @Json(name = "type") val type: String?,
    @Json(name = "kind") val kind: String?,
    @Json(name = "url") val url: String?,
    @Json(name = "width") val width: Int?,
    @Json(name = "height") val height: Int?,
)
