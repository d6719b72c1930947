package entries

import es.braratra.android.project.data.model.classDetails.ChallengeSummaryBo
import es.braratra.android.project.data.model.classDetails.WorkoutSummaryBo
import es.braratra.android.project.data.model.history.EventSummaryBo
import es.braratra.android.project.data.model.history.HistoryItemTypeEnum
import es.braratra.android.project.data.model.history.InProgressSummaryBo
import es.braratra.android.project.data.model.history.IncludedInBo
import es.braratra.android.project.data.model.runningChallenge.RunningChallengeBo
import es.braratra.android.project.data.model.sportTrack.SportTrackSummaryBo
import es.braratra.android.project.data.model.video.WatchedVideoSummaryBo
import java.util.Calendar

/** A history item with the date it is filed under ([calendar]; null for one in progress). */
data class HistoryEntry(
	val id: String,
	val type: HistoryItemTypeEnum,
	val event: EventSummaryBo,
	val sportTrack: SportTrackSummaryBo,
	val watchedVideoSummary: WatchedVideoSummaryBo,
	val workout: WorkoutSummaryBo,
	val challenge: ChallengeSummaryBo,
	val runningChallenge: RunningChallengeBo,
	val inProgressSummary: InProgressSummaryBo,
	val includedIn: IncludedInBo,
	val calendar: Calendar?,
)
