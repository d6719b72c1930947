/*
 * Holds one running challenge summary read from JSON; every property is nullable, so a key absent
 * from the payload leaves its property null.
 */
package es.braratra.android.project.data.remote.runningChallenge.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * With generateAdapter = true, Moshi serializes this class through
 * RunningChallengeSummaryDtoJsonAdapter, which it finds by that class name.
 */
@JsonClass(generateAdapter = true)
data class RunningChallengeSummaryDto(
    @Json(name = "id") val id: String?,
    @Json(name = "title") val title: String?,
    @Json(name = "landscapeImageUrl") val landscapeImageUrl: String?,
    @Json(name = "squareImageUrl") val squareImageUrl: String?,
    @Json(name = "videoTeaserHls") val videoTeaserHls: String?,
    @Json(name = "distance") val distance: Int?,
    @Json(name = "progress") val progress: ProgressDto?,
    @Json(name = "userEndDate") val userEndDate: String?,
)
