package es.braratra.android.project.data.model.sportclasses

import es.braratra.android.project.data.model.classDetails.WorkoutSummaryBo
import es.braratra.android.project.data.model.filter.FilterGroupBo
import es.braratra.android.project.data.model.video.VideoSummaryBo

/**
 * Data class containing the catalog of sections (trainingClasses, workouts, howtos and challenges)
 * @param trainingClasses is the list of [VideoSummaryBo]
 * @param workouts is the list of [WorkoutSummaryBo]
 * @param howtos is the list of [VideoSummaryBo]
 * @param challenges is the list of [WorkoutSummaryBo]
 * @param filters is the list of [FilterGroupBo]
 */
data class CatalogBo(
    var trainingClasses: List<VideoSummaryBo>,
    var workouts: List<WorkoutSummaryBo>,
    var howtos: List<VideoSummaryBo>,
    var challenges: List<WorkoutSummaryBo>,
    var filters: List<FilterGroupBo>
)
