/*
 * Holds one challenge's summary as an immutable data class, keeping the user's end date both as
 * text and as a Calendar.
 */
package es.braratra.android.project.data.model.classDetails

import java.util.Calendar

/**
 * Both end-date fields are required and non-null, and nothing here checks that they describe the
 * same moment, so callers must build them together.
 */
data class ChallengeSummaryBo(val id: String,
                              val sportId: String,
                              val title: String,
                              val level: String,
                              val intensity: String,
                              val numClasses: Int,
                              val numDays: Int,
                              val landscapeImageUrl: String,
                              val squareImageUrl: String,
                              val trainer: String,
                              val userEndDate: String,
                              val userEndDateCalendar: Calendar)
