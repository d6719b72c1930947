/*
 * Holds one running challenge as an immutable value: its texts, image and video references,
 * distance, progress, achievement and promotion codes, with each date kept both as text and as a
 * Calendar.
 */
package es.braratra.android.project.data.model.runningChallenge

import java.util.Calendar

/**
 * As a data class, equality and copy() cover every field. Nothing here checks that a String date
 * and its Calendar twin agree, so whoever builds or copies it must set both together.
 */
data class RunningChallengeBo(
    val id: String,
    val title: String,
    val landscapeImageUrl: String,
    val squareImageUrl: String,
    val videoTeaserHLS: String,
    val slugCMS: String,
    val distance: Double,
    val progress: ProgressBo,
    val description: String,
    val startedAt: String,
    val visibilityStartDate: String,
    val visibilityEndDate: String,
    val startDate: String,
    val endDate: String,
    val achievement: AchievementBo,
    val startDateCalendar: Calendar,
    val endDateCalendar: Calendar,
    val startedAtCalendar: Calendar,
    val visibilityStartCalendar: Calendar,
    val visibilityEndCalendar: Calendar,
    val userEndDate: String,
    val userEndDateCalendar: Calendar,
    val userPromotionCodes: List<UserPromotionCodeBo>
)
