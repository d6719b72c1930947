package es.braratra.android.project.myactivity.domain.enums

/** The content types of the history list's lazy items. */
enum class HistoryContentTypeEnum {
	InProgressItem, YearItem, MonthItem, RemainingMonthsItem, CompletedItem, SportItem, SpacingItem
}
