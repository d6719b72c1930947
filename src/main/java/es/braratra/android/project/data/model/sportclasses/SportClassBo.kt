package es.braratra.android.project.data.model.sportclasses

import es.braratra.android.project.data.model.video.VideoSummaryBo
import es.braratra.android.project.data.model.video.WatchedVideoSummaryBo

/**
 * Data class for the general sport class with the disciplines and last video watched
 * @param userDisciplines is the list of user disciplines
 * @param videos is the list of [VideoSummaryBo]
 * @param lastWatchedVideo is the last [WatchedVideoSummaryBo] watched
 */
data class SportClassBo(
    var userDisciplines: List<DisciplineBo>,
    var videos: List<VideoSummaryBo>,
    var lastWatchedVideo: WatchedVideoSummaryBo?
)
