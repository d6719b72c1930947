package es.braratra.android.project.data.remote.classDetails.dto

import com.squareup.moshi.JsonClass
import es.braratra.android.project.data.remote.sportclasses.dto.WatchedVideoSummaryDto

/**
 * One planned day of a workout: its text, date and the videos of that day.
 */
@JsonClass(generateAdapter = true)
data class DayDto(
    val description: String?,
    val planningDate: String?,
    val numWatchedVideos: Int?,
    val videos: List<WatchedVideoSummaryDto>?,
)
