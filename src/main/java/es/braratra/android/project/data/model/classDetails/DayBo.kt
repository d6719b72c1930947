package es.braratra.android.project.data.model.classDetails

import es.braratra.android.project.data.model.video.WatchedVideoSummaryBo

/**
 * One planned day of a workout: its text, date and the videos of that day.
 */
data class DayBo(
        val description: String,
        val planningDate: String,
        val numWatchedVideos: Int,
        val videos: List<WatchedVideoSummaryBo>
)
