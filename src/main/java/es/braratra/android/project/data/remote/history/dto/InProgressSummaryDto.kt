/*
 * Holds a history item that is in progress: id, type, title, two image URLs and a progress value,
 * all nullable. InProgressSummaryDtoJsonAdapter reads and writes it.
 */
package es.braratra.android.project.data.remote.history.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import es.braratra.android.project.data.remote.runningChallenge.dto.ProgressDto

@JsonClass(generateAdapter = true)
data class InProgressSummaryDto(
    @Json(name = "id") val id: String?,
    @Json(name = "type") val type: String?,
    @Json(name = "title") val title: String?,
    @Json(name = "landscapeImageUrl") val landscapeImageUrl: String?,
    @Json(name = "squareImageUrl") val squareImageUrl: String?,
    @Json(name = "progress") val progress: ProgressDto?
)
