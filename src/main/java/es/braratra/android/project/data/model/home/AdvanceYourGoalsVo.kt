/*
 * Immutable value holding one program's display fields together with the HomeType it was built
 * for. The mapping functions in AdvanceYourGoalsVoKt fill it.
 */
package es.braratra.android.project.data.model.home

import es.braratra.android.project.data.model.appconfig.HomeType

/**
 * sportId, featured and numClasses are nullable; the challenge mapping always leaves sportId and
 * featured null.
 */
data class AdvanceYourGoalsVo(
    val type: HomeType,
    val id: String,
    val sportId: String?,
    val disciplineName: String,
    val featured: Boolean?,
    val title: String,
    val level: String,
    val intensity: String,
    val numClasses: Int?,
    val numDays: Int,
    val trainer: String,
    val squareImageUrl: String,
    val landscapeImageUrl: String,
    val mainLanguage: String?,
    val userWatchedVideos: Int,
)
