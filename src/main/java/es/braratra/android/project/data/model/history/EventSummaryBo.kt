/*
 * Event summary data for history entries. Each date is held twice, as display text and as a
 * Calendar, and nothing here keeps the two in step.
 */
package es.braratra.android.project.data.model.history

import java.util.Calendar

data class EventSummaryBo(
    val id: String,
    val title: String,
    val startDate: String,
    val startDateCalendar: Calendar,
    val endDate: String,
    val endDateCalendar: Calendar,
    val cityName: String,
    val countryName: String,
    val attended: Boolean,
    val trainer: String,
    val streaming: Boolean,
    val landscapeImageUrl: String,
    val squareImageUrl: String,
    val isSoldOut: Boolean,
    val eventType: String,
    val url: String,
    val contentSlug: String,
) {

    /**
     * NO_ID is a String, like id, so it can be compared with an id directly.
     */
    companion object {
        const val NO_ID = "-1"
    }
}
