/*
 * Immutable section of a page, tagged with a PagesType and holding several typed content lists
 * plus a SlugBo; gymTrainings reuses VideoSummaryBo, the same element type as videos.
 */
package es.braratra.android.project.data.model.classDetails

import es.braratra.android.project.data.model.appconfig.PagesType
import es.braratra.android.project.data.model.history.EventSummaryBo
import es.braratra.android.project.data.model.video.VideoSummaryBo

data class PageSectionBo (
    val id: String,
    val title: String,
    val description: String,
    val type: PagesType,
    val videos: List<VideoSummaryBo>,
    val workouts: List<WorkoutSummaryBo>,
    val challenges: List<ClassChallengeSummaryBo>,
    val events: List<EventSummaryBo>,
    val pages: List<PageSummaryBo>,
    val gymTrainings: List<VideoSummaryBo>,
    val slugCMS: SlugBo
)
