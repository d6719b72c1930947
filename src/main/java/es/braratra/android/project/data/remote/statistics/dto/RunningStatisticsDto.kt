/*
 * Holds one running statistics record read from JSON. Every property defaults to null, so a
 * missing key and an explicit null produce the same value.
 */
package es.braratra.android.project.data.remote.statistics.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * As a data class it compares and copies by value. Its null defaults are what the adapter's
 * synthetic-constructor path falls back on.
 */
@JsonClass(generateAdapter = true)
data class RunningStatisticsDto(
    @param:Json(name = "numTracks") val numTracks: Int? = null,
    @param:Json(name = "distance") val distance: Int? = null,
    @param:Json(name = "duration") val duration: Int? = null,
    @param:Json(name = "calories") val calories: Int? = null,
    @param:Json(name = "paceKm") val paceKm: Int? = null,
    @param:Json(name = "fastestKm") val fastestKm: Int? = null,
    @param:Json(name = "longestTrackDistance") val longestTrackDistance: Int? = null,
    @param:Json(name = "longestTrackDuration") val longestTrackDuration: Int? = null,
    @param:Json(name = "totalWeeks") val totalWeeks: Int? = null,
    @param:Json(name = "totalTracks") val totalTracks: Int? = null,
)
