package related

import es.braratra.android.project.data.model.classDetails.WorkoutSummaryBo
import es.braratra.android.project.data.model.video.VideoSummaryBo

/** The classes, workouts and challenges related to a class detail; the slot of its type is filled. */
data class RelatedItemsResult(
    val videoSummaries: List<VideoSummaryBo>?,
    val workoutSummaries: List<WorkoutSummaryBo>?,
    val challengeSummaries: List<WorkoutSummaryBo>?,
)
