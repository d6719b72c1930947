package history

import androidx.compose.ui.graphics.Color
import es.braratra.android.project.data.model.appconfig.InProgressType
import es.braratra.android.project.data.model.classDetails.ChallengeSummaryBo
import es.braratra.android.project.data.model.classDetails.WorkoutSummaryBo
import es.braratra.android.project.data.model.history.EventSummaryBo
import es.braratra.android.project.data.model.history.HistoryItemTypeEnum
import es.braratra.android.project.data.model.runningChallenge.ProgressBo
import es.braratra.android.project.data.model.runningChallenge.RunningChallengeBo
import es.braratra.android.project.data.model.sportTrack.SportTrackSummaryBo
import es.braratra.android.project.data.model.video.WatchedVideoSummaryBo

/**
 * One row of the history timeline, as HistoryViewModel flattens it: year and month headers,
 * section separators, and the rows (sessions, finished activities, activities in progress).
 */
sealed class HistoryListItem {

	/** The gap between two months. */
	object SectionSeparator : HistoryListItem()

	/** A year other than the current one; [index] is the entry that opens it. */
	data class YearHeader(val index: Int, val year: Int) : HistoryListItem()

	/** Opens [month] (0-11); the empty months between it and [previousMonth] are listed under it. */
	data class MonthHeader(val month: Int, val previousMonth: Int?) : HistoryListItem()

	/** The month's name, pinned while its rows scroll. */
	data class MonthLabel(val name: String) : HistoryListItem()

	/** An attended event, or a finished program, challenge or running challenge. */
	data class ActivityItem(
		val type: HistoryItemTypeEnum,
		val title: String,
		val isNewMonth: Boolean,
		val day: String,
		val event: EventSummaryBo? = null,
		val workout: WorkoutSummaryBo? = null,
		val challenge: ChallengeSummaryBo? = null,
		val runningChallenge: RunningChallengeBo? = null,
		val imageUrl: String? = null,
		val distance: Int? = null,
		val distanceColor: Color? = null,
	) : HistoryListItem()

	/** A sport track (a run, a session) or a watched class. */
	data class SessionItem(
		val id: String,
		val name: String,
		val date: String,
		val duration: String?,
		val includedIn: String?,
		val isNewMonth: Boolean,
		val day: String,
		val sportTrack: SportTrackSummaryBo? = null,
		val watchedVideoSummary: WatchedVideoSummaryBo? = null,
		val iconRes: Int? = null,
		val distance: Int? = null,
		val distanceColor: Color? = null,
		val imageUrl: String? = null,
	) : HistoryListItem()

	/** A program or challenge the user has started and not finished. */
	data class InProgressItem(
		val id: String,
		val type: InProgressType,
		val title: String,
		val accentImgUrl: String,
		val imageUrl: String,
		val progress: ProgressBo,
	) : HistoryListItem()
}
