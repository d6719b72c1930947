package es.braratra.android.project.data.remote.inputValidation.dto.error

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Holds an error body with type, status, title and detail. Every field is nullable, so a partial
 * or empty JSON object still maps to an instance.
 */
@JsonClass(generateAdapter = true)
data class CommunityErrorResponseDto(
    @Json(name = "type") val type: String?,
    @Json(name = "status") val status: Int?,
    @Json(name = "title") val title: String?,
    @Json(name = "detail") val detail: String?
)
