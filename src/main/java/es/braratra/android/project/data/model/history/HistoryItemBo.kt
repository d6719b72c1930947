/*
 * Models one history entry as a single record that carries a slot for every kind of history
 * content. The type field, from HistoryItemTypeEnum, names the kind of entry. Every summary field
 * is non-null, so the record holds all of them whatever its type.
 */
package es.braratra.android.project.data.model.history

import es.braratra.android.project.data.model.classDetails.ChallengeSummaryBo
import es.braratra.android.project.data.model.classDetails.WorkoutSummaryBo
import es.braratra.android.project.data.model.runningChallenge.RunningChallengeBo
import es.braratra.android.project.data.model.sportTrack.SportTrackSummaryBo
import es.braratra.android.project.data.model.video.WatchedVideoSummaryBo

/**
 * All eleven properties are required. Building an entry therefore means supplying every nested
 * summary, even the ones that do not apply to its type.
 */
data class HistoryItemBo(
    val id: String,
    val type: HistoryItemTypeEnum,
    val event: EventSummaryBo,
    val sportTrack: SportTrackSummaryBo,
    val watchedVideoSummary: WatchedVideoSummaryBo,
    val workout: WorkoutSummaryBo,
    val challenge: ChallengeSummaryBo,
    val runningChallenge: RunningChallengeBo,
    val sportActivity: SportActivityBo,
    val inProgressSummary: InProgressSummaryBo,
    val includedIn: IncludedInBo,
)
