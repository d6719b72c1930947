/*
 * Holds one history event, with each date stored both as a string and as a Calendar, plus place,
 * hashtags, media links and flags; as a data class it compares by all field values.
 */
package es.braratra.android.project.data.model.history

import java.util.Calendar

data class EventBo(
    val id: String,
    val title: String,
    val description: String,
    val startDate: String,
    val startDateCalendar: Calendar,
    val endDate: String,
    val endDateCalendar: Calendar,
    val cityName: String,
    val countryName: String,
    val hashtags: List<String>,
    val attended: Boolean,
    val trainer: String,
    val streaming: Boolean,
    val landscapeImageUrl: String,
    val squareImageUrl: String,
    val contentSlug: String,
    val url: String,
    val isSoldOut: Boolean,
    val eventType: String,
    val videoTeaserHLS: String
) {

    companion object {
        /**
         * A shared "-1" value that callers can put in or compare with id; nothing in this class
         * sets or checks it.
         */
        const val NO_ID: String = "-1"
    }
}
