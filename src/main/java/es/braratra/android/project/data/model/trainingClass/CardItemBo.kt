/*
 * Bundles a string type with event, video, class challenge, workout and running challenge
 * summaries, plus an optional sport track. Every summary is non-null, so a caller must supply all
 * five, and only sportTrackBo may be null.
 */
package es.braratra.android.project.data.model.trainingClass

import es.braratra.android.project.data.model.classDetails.ClassChallengeSummaryBo
import es.braratra.android.project.data.model.classDetails.WorkoutSummaryBo
import es.braratra.android.project.data.model.history.EventSummaryBo
import es.braratra.android.project.data.model.runningChallenge.RunningChallengeSummaryBo
import es.braratra.android.project.data.model.sportTrack.SportTrackBo
import es.braratra.android.project.data.model.video.VideoSummaryBo

/**
 * Equality, hashCode and copy come from the data class and compare all seven properties, including
 * the nullable sportTrackBo.
 */
data class CardItemBo(
        val type: String,
        val eventSummaryBo: EventSummaryBo,
        val videoSummaryBo: VideoSummaryBo,
        val classChallengeSummaryBo: ClassChallengeSummaryBo,
        val workoutSummaryBo: WorkoutSummaryBo,
        val runningChallengeSummaryBo: RunningChallengeSummaryBo,
        val sportTrackBo: SportTrackBo?
)
