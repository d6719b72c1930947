/*
 * Holds one running challenge as it appears in JSON. Every property is nullable, so an absent or
 * null key becomes null instead of failing the parse, and dates stay raw strings.
 */
package es.braratra.android.project.data.remote.runningChallenge.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RunningChallengeDto(
    @Json(name = "id") val id: String?,
    @Json(name = "title") val title: String?,
    @Json(name = "landscapeImageUrl") val landscapeImageUrl: String?,
    @Json(name = "squareImageUrl") val squareImageUrl: String?,
    @Json(name = "videoTeaserHLS") val videoTeaserHLS: String?,
    @Json(name = "distance") val distance: Double?,
    @Json(name = "slugCMS") val slugCMS: String?,
    @Json(name = "progress") val progress: ProgressDto?,
    @Json(name = "description") val description: String?,
    @Json(name = "startedAt") val startedAt: String?,
    @Json(name = "visibilityStartDate") val visibilityStartDate: String?,
    @Json(name = "visibilityEndDate") val visibilityEndDate: String?,
    @Json(name = "startDate") val startDate: String?,
    @Json(name = "endDate") val endDate: String?,
    @Json(name = "userEndDate") val userEndDate: String?,
    @Json(name = "achievement") val achievement: AchievementDto?,
    @Json(name = "userPromotionCodes") val userPromotionCodes: List<UserPromotionCodeDto?>?
)
