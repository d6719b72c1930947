/*
 * Describes one planned day of a challenge and the videos listed for it.
 */
package es.braratra.android.project.data.model.classDetails

import es.braratra.android.project.data.model.video.ClassChallengeVideoSummaryBo
import java.util.Calendar

/**
 * planningDateCalendar may be null while planningDate may not. numWatchedVideos is stored on its
 * own, not counted from videos.
 */
data class ClassChallengeDayBo(
        val description: String,
        val planningDate: String,
        val planningDateCalendar: Calendar?,
        val numWatchedVideos: Int,
        val videos: List<ClassChallengeVideoSummaryBo>
)
