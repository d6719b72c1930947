/*
 * Describes one section of a page as read from JSON, with every field nullable. Each list holds a
 * different summary type, and both videos and gymTrainings use VideoSummaryDto.
 */
package es.braratra.android.project.data.remote.classDetails.dto

import com.squareup.moshi.JsonClass
import es.braratra.android.project.data.remote.history.dto.EventSummaryDto
import es.braratra.android.project.data.remote.video.VideoSummaryDto

@JsonClass(generateAdapter = true)
data class PageSectionDto(
    val id: String?,
    val title: String?,
    val description: String?,
    val type: String?,
    val videos: List<VideoSummaryDto>?,
    val workouts: List<WorkoutSummaryDto>?,
    val challenges: List<ClassChallengeSummaryDto>?,
    val events: List<EventSummaryDto>?,
    val pages: List<PageSummaryDto>?,
    val gymTrainings: List<VideoSummaryDto>?,
    val slugCMS: SlugDto?,
)
