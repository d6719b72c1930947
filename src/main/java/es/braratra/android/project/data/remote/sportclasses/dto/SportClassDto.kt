/*
 * Holds the userDisciplines list, a list of video summaries and the last watched video; all three
 * are nullable and mutable.
 */
package es.braratra.android.project.data.remote.sportclasses.dto

import com.squareup.moshi.JsonClass
import es.braratra.android.project.data.remote.video.VideoSummaryDto

@JsonClass(generateAdapter = true)
data class SportClassDto(
    var userDisciplines: List<DisciplineDto>?,
    var videos: List<VideoSummaryDto>?,
    var lastWatchedVideo: WatchedVideoSummaryDto?
)
