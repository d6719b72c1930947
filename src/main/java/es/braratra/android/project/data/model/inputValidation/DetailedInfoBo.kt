/*
 * Schedule and capacity details where start and end each appear as a string and a mutable
 * Calendar, with no check linking them.
 */
package es.braratra.android.project.data.model.inputValidation

import java.util.Calendar

data class DetailedInfoBo(
    val subtype: String,
    val provider: ProviderBo,
    val category: String,
    val startDateTime: String,
    val startDateCalendar: Calendar,
    val endDateTime: String,
    val endDateCalendar: Calendar,
    val durationPeriod: String,
    val capacity: Int,
    val occupancy: Int
)
