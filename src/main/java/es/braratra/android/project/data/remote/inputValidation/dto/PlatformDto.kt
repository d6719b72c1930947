/*
 * Holds a platform's type and url from JSON, both nullable strings.
 */
package es.braratra.android.project.data.remote.inputValidation.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PlatformDto(
    @Json(name = "type") val type: String?,
    @Json(name = "url") val url: String?,
)
