package day

import summary.WorkoutSummary

/** A day of the classes tab ready to show: its title, rows, whether it is open yet ([availableLabel] tells when) and blocked. */
data class ClassDayItem(
	val title: String,
	val description: String?,
	val summaries: List<WorkoutSummary>,
	val isUnavailable: Boolean,
	val availableLabel: String?,
	val isBlocked: Boolean,
)
