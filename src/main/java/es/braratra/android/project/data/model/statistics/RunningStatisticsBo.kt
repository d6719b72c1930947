/*
 * Carries running statistics as Int properties with no logic: track counts, distance, duration,
 * calories, pace and longest-track records.
 */
package es.braratra.android.project.data.model.statistics

data class RunningStatisticsBo(
    val numTracks: Int,
    val distance: Int,
    val duration: Int,
    val calories: Int,
    val paceKm: Int,
    val fastestKm: Int,
    val longestTrackDistance: Int,
    val longestTrackDuration: Int,
    val totalWeeks: Int,
    val totalTracks: Int,
)
