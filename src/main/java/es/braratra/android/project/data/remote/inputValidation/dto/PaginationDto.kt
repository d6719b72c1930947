/*
 * Holds paging figures from JSON as three nullable integers, each null when its key is missing.
 */
package es.braratra.android.project.data.remote.inputValidation.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PaginationDto(
    @Json(name = "total") val total: Int?,
    @Json(name = "offset") val offset: Int?,
    @Json(name = "limit") val limit: Int?,
)
