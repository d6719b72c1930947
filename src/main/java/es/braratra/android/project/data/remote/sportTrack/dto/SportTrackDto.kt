/*
 * Carries one sport track as read from the remote JSON, with every field nullable so an absent or
 * null key gives null rather than a failure.
 */
package es.braratra.android.project.data.remote.sportTrack.dto

import com.squareup.moshi.JsonClass
import es.braratra.android.project.data.remote.video.VideoSummaryDto

@JsonClass(generateAdapter = true)
data class SportTrackDto(
    val id: String?,
    val date: String?,
    val sportId: String?,
    val origin: String?,
    val distance: Int?,
    val duration: Int?,
    val slope: Int?,
    val activeCalories: Int?,
    val totalCalories: Int?,
    val paceKm: Int?,
    val ppmMin: Int?,
    val ppmAverage: Int?,
    val ppmMax: Int?,
    val slopeMax: Int?,
    val slopeMin: Int?,
    val slopeAverage: Int?,
    val locations: List<List<Double?>?>?,
    val pacesKm: List<Int?>?,
    val slopesKm: List<List<Int?>?>?,
    val ppmsKm: List<List<Int?>?>?,
    val ppmsMin: List<List<Int?>?>?,
    val videoSummary: VideoSummaryDto?
) {
    companion object {
        /**
         * Each inner list in locations holds latitude at index 0 and longitude at index 1, for
         * example [40.4, -3.7].
         */
        const val LOCATION_LATITUDE_INDEX = 0
        const val LOCATION_LONGITUDE_INDEX = 1
    }
}
