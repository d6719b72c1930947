/*
 * Holds one running challenge's summary as immutable values, keeping the user end date both as
 * text and as a Calendar.
 */
package es.braratra.android.project.data.model.runningChallenge

import java.util.Calendar

data class RunningChallengeSummaryBo(
    val id: String,
    val title: String,
    val landscapeImageUrl: String,
    val squareImageUrl: String,
    val videoTeaserHls: String,
    val distance: Int,
    val progress: ProgressBo,
    val userEndDate: String,
    val userEndDateCalendar: Calendar
)
