/*
 * Immutable summary of one video for listings: its discipline, sport, level, intensity, trainer,
 * images, duration in unstated units and playlist membership; the watch date is held both as text
 * and as a nullable Calendar.
 */
package es.braratra.android.project.data.model.video

import java.util.Calendar

data class ClassChallengeVideoSummaryBo(
    val id: String,
    val disciplineName: String,
    val disciplineId: String,
    val category: String,
    val sportId: String,
    val title: String,
    val featured: Boolean,
    val level: String,
    val intensity: String,
    val hashtags: List<String>,
    val duration: Int,
    val trainer: String,
    val squareImageUrl: String,
    val landscapeImageUrl: String,
    val watchingDate: String,
    val watchingDateCalendar: Calendar?,
    val playlistIds: List<String>,
    val planningTime: String
)
