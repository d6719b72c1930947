/*
 * Holds a progress reading from JSON: a numeric percentage plus value, unit and total kept as
 * strings, all nullable.
 */
package es.braratra.android.project.data.remote.runningChallenge.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProgressDto(
    @Json(name = "percentage") val percentage: Double?,
    @Json(name = "value") val value: String?,
    @Json(name = "unit") val unit: String?,
    @Json(name = "total") val total: String?,
)
