/*
 * Renders a scrollable activity history by turning each HistoryListItem variant into one lazy-list
 * entry tagged with a HistoryContentTypeEnum content type. When the first item is in progress, an
 * "in progress" title is drawn above the list. One list state is shared by the list and by the
 * in-progress and day rows, together with a derived index of the last visible sport or in-progress
 * row. Month labels are sticky headers. Month header entries expand into labels for the months
 * skipped between two recorded months, built by RemainingMonthsItem.
 */
package es.braratra.android.project.myactivity.presentation.composable

import android.icu.util.Calendar
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import es.braratra.android.project.common.util.DateFormats
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.inditex.oyshotwu.R
import es.braratra.android.project.common.composable.BaseText
import es.braratra.android.project.common.composable.util.rememberKeyedLazyListState
import es.braratra.android.project.common.localizable.LocalizableManager
import es.braratra.android.project.data.model.sportTrack.SportTrackSummaryBo
import es.braratra.android.project.data.model.video.WatchedVideoSummaryBo
import es.braratra.android.project.myactivity.domain.enums.HistoryContentTypeEnum
import es.braratra.android.project.myactivity.presentation.composable.item.HistoryInProgressItem
import es.braratra.android.project.myactivity.presentation.composable.item.HistoryMonthItem
import es.braratra.android.project.myactivity.presentation.composable.item.HistoryDayItem
import es.braratra.android.project.myactivity.presentation.composable.item.HistoryYearItem
import history.HistoryListItem
import theme.DefaultColors

/**
 * The opt-in is needed for stickyHeader, which the foundation library marks as experimental.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun HistoryItemsList(
	historyItems: List<HistoryListItem>,
	isTabletMode: Boolean,
	localizableManager: LocalizableManager?,
	scrollStateKeyValue: String,
	onSportTrackClicked: (String, SportTrackSummaryBo) -> Unit,
	onWatchedVideoClicked: (String, WatchedVideoSummaryBo) -> Unit,
	onEventClicked: (String) -> Unit,
	onWorkoutClicked: (String) -> Unit,
	onChallengeClicked: (String) -> Unit,
	onRunningChallengeClicked: (String) -> Unit,
	onInProgressItemClicked: (HistoryListItem.InProgressItem) -> Unit,
) {
	// The state comes from rememberKeyedLazyListState with scrollStateKeyValue and is passed to
	// the LazyColumn. It is also handed to in-progress and day rows, so they read the same scroll
	// position.
	val lazyListState = rememberKeyedLazyListState(scrollStateKeyValue)
	// Index of the last visible sport or in-progress item, 1 when none is visible
	val lastVisibleItemIndex by remember(lazyListState) {
		// derivedStateOf makes readers recompose only when the computed index changes, not on
		// every layout pass while scrolling.
		derivedStateOf {
			lazyListState.layoutInfo.visibleItemsInfo
				.lastOrNull {
					// This match depends on the item() calls below passing these same enum values,
					// so changing a contentType there changes the result. Example: visible entries
					// 3 (SportItem) and 4 (SpacingItem) give 3.
					it.contentType == HistoryContentTypeEnum.SportItem ||
						it.contentType == HistoryContentTypeEnum.InProgressItem
				}
				?.index ?: 1
		}
	}

	// The title is placed before the LazyColumn, not inside it, so it does not scroll with the
	// entries.
	if (historyItems.firstOrNull() is HistoryListItem.InProgressItem) {
		InProgressTitle(isTabletMode, localizableManager)
	}

	LazyColumn(
		modifier = Modifier
			.fillMaxSize()
			.background(DefaultColors.screenBackground),
		state = lazyListState,
	) {
		// Each element adds exactly one entry, either item or stickyHeader, so index here equals
		// the lazy-list index that lastVisibleItemIndex is compared against. No keys are given, so
		// entries are identified by position.
		historyItems.forEachIndexed { index, historyItem ->
			when (historyItem) {
				is HistoryListItem.InProgressItem -> item(
					contentType = HistoryContentTypeEnum.InProgressItem,
				) {
					HistoryInProgressItem(
						index,
						historyItem,
						isTabletMode,
						localizableManager,
						lazyListState,
						lastVisibleItemIndex,
						onInProgressItemClicked = onInProgressItemClicked,
					)
				}
				is HistoryListItem.YearHeader -> item(
					contentType = HistoryContentTypeEnum.YearItem,
				) {
					HistoryYearItem(
						index = index,
						year = historyItem.year.toString(),
					)
				}
				is HistoryListItem.MonthLabel -> stickyHeader(
					contentType = HistoryContentTypeEnum.MonthItem,
				) {
					HistoryMonthItem(historyItem.name)
				}
				is HistoryListItem.MonthHeader -> item(
					contentType = HistoryContentTypeEnum.RemainingMonthsItem,
				) {
					RemainingMonthsItem(historyItem.month, historyItem.previousMonth)
				}
				is HistoryListItem.ActivityItem -> item(
					contentType = HistoryContentTypeEnum.CompletedItem,
				) {
					// On click, the event, workout, challenge and running challenge are tried in
					// that order. Only the first non-null one fires its callback, and if all are
					// null the click does nothing.
					HistoryDayItem(
						index,
						historyItem.title,
						historyItem.isNewMonth,
						isTabletMode,
						lazyListState,
						lastVisibleItemIndex,
						localizableManager,
						numberOfTheDay = historyItem.day,
						iconUrl = historyItem.imageUrl,
						distance = historyItem.distance,
						iconBackgroundColor = historyItem.distanceColor ?: DefaultColors.iconBackground,
						isCompleted = true,
						type = historyItem.type,
						onItemClicked = {
							historyItem.event?.let { onEventClicked(it.id) }
								?: historyItem.workout?.let { onWorkoutClicked(it.id) }
								?: historyItem.challenge?.let { onChallengeClicked(it.id) }
								?: historyItem.runningChallenge?.let { onRunningChallengeClicked(it.id) }
						},
					)
				}
				is HistoryListItem.SessionItem -> item(
					contentType = HistoryContentTypeEnum.SportItem,
				) {
					// A click prefers the sport track over the watched video summary, and passes
					// the session id in either case. With both null, nothing fires.
					HistoryDayItem(
						index,
						historyItem.name,
						historyItem.isNewMonth,
						isTabletMode,
						lazyListState,
						lastVisibleItemIndex,
						localizableManager,
						firstSubtitle = historyItem.date,
						secondSubtitle = historyItem.duration,
						bottomInfo = historyItem.includedIn,
						numberOfTheDay = historyItem.day,
						iconUrl = historyItem.imageUrl,
						iconIdRes = historyItem.iconRes,
						distance = historyItem.distance,
						iconBackgroundColor = historyItem.distanceColor ?: DefaultColors.iconBackground,
						onItemClicked = {
							historyItem.sportTrack?.let { onSportTrackClicked(historyItem.id, it) }
								?: historyItem.watchedVideoSummary?.let { onWatchedVideoClicked(historyItem.id, it) }
						},
					)
				}
				// SectionSeparator is matched by equality, without is, because it is a single
				// object.
				HistoryListItem.SectionSeparator -> item(
					contentType = HistoryContentTypeEnum.SpacingItem,
				) {
					Spacer(modifier = Modifier.height(if (isTabletMode) 16.dp else 8.dp))
				}
			}
		}
	}
}

@Composable
fun InProgressTitle(
	isTabletMode: Boolean,
	localizableManager: LocalizableManager?,
) {
	// The background comes after the padding in the modifier chain, so it fills only the area
	// inside the padding.
	Row(
		modifier = Modifier
			.padding(
				start = 16.dp,
				top = 16.dp,
				end = 16.dp,
				bottom = if (isTabletMode) 24.dp else 16.dp,
			)
			.background(DefaultColors.screenBackground),
		verticalAlignment = Alignment.CenterVertically,
	) {
		// With a null localizableManager the title becomes an empty string.
		BaseText(
			text = localizableManager?.getString(R.string.ot_in_progress)?.uppercase().orEmpty(),
			fontSize = 20.sp,
			fontWeight = FontWeight.Bold,
			lineHeight = 22.sp,
		)
		// The weighted spacer takes the free width, pushing the flag icon to the row's end.
		Spacer(modifier = Modifier.weight(1f))
		Icon(
			painter = painterResource(R.drawable.ic_flag),
			contentDescription = null,
			modifier = Modifier.padding(end = 8.dp),
		)
	}
}

@Composable
fun RemainingMonthsItem(
	currentMonthIndex: Int,
	lastMonthIndex: Int?,
) {
	// Months strictly between the two indices are drawn, newest first. Example: last 5 and current
	// 2 give months 4 then 3, while adjacent months give an empty range. The day is set to 1
	// before the month so that a later day, such as the 31st, does not roll over into the
	// following month.
	if (lastMonthIndex != null) {
		(lastMonthIndex - 1 downTo currentMonthIndex + 1).forEach { monthIndex ->
			val calendar = Calendar.getInstance().apply {
				set(Calendar.DAY_OF_MONTH, 1)
				set(Calendar.MONTH, monthIndex)
			}

			// The gap is added only above the first generated label.
			if (monthIndex == lastMonthIndex - 1) {
				Spacer(modifier = Modifier.height(8.dp))
			}

			Column {
				// Each label shows the month name formatted from the calendar time, in upper case.
				HistoryMonthItem(
					DateFormats.formatMonthName(calendar.time).uppercase(),
					false,
				)
			}
		}
	}
}
