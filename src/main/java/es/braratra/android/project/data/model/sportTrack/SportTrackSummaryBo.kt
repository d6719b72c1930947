/*
 * Holds one sport track's summary: its date as text and as a Calendar, its sport type, and a set
 * of integer metrics such as distance, duration, slope and calories.
 */
package es.braratra.android.project.data.model.sportTrack

import es.braratra.android.project.data.model.appconfig.SportActivityTypes
import es.braratra.android.project.data.model.video.VideoSummaryBo
import java.util.Calendar

/**
 * Callers may omit videoSummary, and each such instance then gets its own new VideoSummaryBo().
 */
data class SportTrackSummaryBo(
    val id: String,
    val date: String,
    val dateCalendar: Calendar,
    val sportType: SportActivityTypes,
    val distance: Int,
    val duration: Int,
    val slope: Int,
    val totalCalories: Int,
    val paceKm: Int,
    val ppm: Int,
    val kcal: Int,
    val ppmAverage: Int,
    val ppmMax: Int,
    val slopeMax: Int,
    val slopeMin: Int,
    val slopeAverage: Int,
    val videoSummary: VideoSummaryBo = VideoSummaryBo()
)
