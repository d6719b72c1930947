/*
 * Two display flags for a calendar item: visible by default, not today.
 */
package es.braratra.android.project.data.model.appconfig.measures

data class CalendarItemOption(
     val isDayVisible: Boolean = true,
     val isToday: Boolean = false
)
