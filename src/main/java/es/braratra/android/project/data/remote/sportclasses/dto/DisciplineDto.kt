/*
 * Holds one discipline's id, name, sport id and video summaries, each left null when absent.
 */
package es.braratra.android.project.data.remote.sportclasses.dto

import com.squareup.moshi.JsonClass
import es.braratra.android.project.data.remote.video.VideoSummaryDto

@JsonClass(generateAdapter = true)
data class DisciplineDto(
    val id: String?,
    val name: String?,
    val sportId: String?,
    val videos: List<VideoSummaryDto>?,
)
