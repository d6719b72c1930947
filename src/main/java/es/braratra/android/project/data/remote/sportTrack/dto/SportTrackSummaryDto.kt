/*
 * Holds one sport track summary read from or written to JSON with Moshi, with a nested video
 * summary; every property is nullable, so a missing or null key gives null instead of an error.
 */
package es.braratra.android.project.data.remote.sportTrack.dto

import com.squareup.moshi.JsonClass

import es.braratra.android.project.data.remote.video.VideoSummaryDto

/**
 * No property has a default value, so the adapter builds the object by passing every one of the
 * sixteen values to the constructor.
 */
@JsonClass(generateAdapter = true)
data class SportTrackSummaryDto(
    val id: String?,
    val date: String?,
    val sportId: String?,
    val distance: Int?,
    val duration: Int?,
    val slope: Int?,
    val totalCalories: Int?,
    val paceKm: Int?,
    val ppm: Int?,
    val kcal: Int?,
    val ppmAverage: Int?,
    val ppmMax: Int?,
    val slopeMax: Int?,
    val slopeMin: Int?,
    val slopeAverage: Int?,
    val videoSummary: VideoSummaryDto?
)
