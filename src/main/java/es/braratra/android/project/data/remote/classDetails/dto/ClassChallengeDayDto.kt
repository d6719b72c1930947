/*
 * Holds one day of a class challenge as read from JSON; every field is nullable, so a missing or
 * null key just leaves it null.
 */
package es.braratra.android.project.data.remote.classDetails.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ClassChallengeDayDto(
    @Json(name = "description")
    val description: String?,
    @Json(name = "planningDate")
    val planningDate: String?,
    @Json(name = "numWatchedVideos")
    val numWatchedVideos: Int?,
    @Json(name = "videos")
    val videos: List<ClassChallengeVideoSummaryDto?>?
)
