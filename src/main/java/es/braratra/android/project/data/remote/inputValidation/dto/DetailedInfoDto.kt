/*
 * Holds the detailed information for one item as read from JSON: several URLs, a subtype and
 * category, start, end and duration strings, capacity and occupancy counts, and a nested
 * ProviderDto. Every field is nullable, so an absent or null key leaves that field null.
 */
package es.braratra.android.project.data.remote.inputValidation.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DetailedInfoDto(
    @param:Json(name = "subtype") val subtype: String?,
    @param:Json(name = "provider") val provider: ProviderDto?,
    @param:Json(name = "defaultUrl") val defaultUrl: String?,
    @param:Json(name = "streamingUrl") val streamingUrl: String?,
    @param:Json(name = "recordingUrl") val recordingUrl: String?,
    @param:Json(name = "category") val category: String?,
    @param:Json(name = "startDateTime") val startDateTime: String?,
    @param:Json(name = "endDateTime") val endDateTime: String?,
    @param:Json(name = "durationPeriod") val durationPeriod: String?,
    @param:Json(name = "capacity") val capacity: Int?,
    @param:Json(name = "occupancy") val occupancy: Int?,
    @param:Json(name = "externalUrl") val externalUrl: String?
)
