package es.braratra.android.project.myactivity.presentation.viewmodel

import entries.HistoryEntry
import history.HistoryListItem

/** Entries in progress (no date) first, then the newest first. */
class HistoryEntryComparator : Comparator<HistoryEntry> {
	override fun compare(a: HistoryEntry, b: HistoryEntry): Int = when {
		a.calendar == null && b.calendar == null -> 0
		a.calendar == null -> -1
		b.calendar == null -> 1
		else -> b.calendar.timeInMillis.compareTo(a.calendar.timeInMillis)
	}
}

/** Rows in progress go to the top; every other row keeps its place (the sort is stable). */
class HistoryListItemComparator : Comparator<HistoryListItem> {
	override fun compare(a: HistoryListItem, b: HistoryListItem): Int =
		(b is HistoryListItem.InProgressItem).compareTo(a is HistoryListItem.InProgressItem)
}
