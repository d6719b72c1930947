/*
 * Holds one catalog response: training classes and how-tos as video summaries, workouts and
 * challenges as workout summaries, plus filter groups, every field nullable and mutable.
 */
package es.braratra.android.project.data.remote.sportclasses.dto

import com.squareup.moshi.JsonClass
import es.braratra.android.project.data.remote.classDetails.dto.WorkoutSummaryDto
import es.braratra.android.project.data.remote.filters.dto.FilterGroupDto
import es.braratra.android.project.data.remote.video.VideoSummaryDto

@JsonClass(generateAdapter = true)
data class CatalogDto(
    var trainingClasses: List<VideoSummaryDto>?,
    var workouts: List<WorkoutSummaryDto>?,
    var howtos: List<VideoSummaryDto>?,
    var challenges: List<WorkoutSummaryDto>?,
    var filters: List<FilterGroupDto>?
)
