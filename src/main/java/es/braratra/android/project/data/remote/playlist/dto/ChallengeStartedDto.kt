/*
 * Holds one started challenge decoded from JSON. Every property is nullable, so an absent or null
 * value becomes null instead of failing construction.
 */
package es.braratra.android.project.data.remote.playlist.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChallengeStartedDto(
    @Json(name = "id") val id: String?,
    @Json(name = "sportId") val sportId: String?,
    @Json(name = "title") val title: String?,
    @Json(name = "level") val level: String?,
    @Json(name = "intensity") val intensity: String?,
    @Json(name = "numClasses") val numClasses: Int?,
    @Json(name = "numDays") val numDays: Int?,
    @Json(name = "trainer") val trainer: String?,
    @Json(name = "landscapeImageUrl") val landscapeImageUrl: String?,
    @Json(name = "squareImageUrl") val squareImageUrl: String?,
    @Json(name = "mainLanguage") val mainLanguage: String?
)
