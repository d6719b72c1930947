/*
 * Holds the fields of a challenge summary read from JSON. Every field is nullable, so a key that
 * is absent or null just leaves that field null. In this type, trainer is a plain string, not a
 * nested object.
 */
package es.braratra.android.project.data.remote.classDetails.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChallengeSummaryDto(
    @Json(name = "id") val id: String?,
    @Json(name = "sportId") val sportId: String?,
    @Json(name = "title") val title: String?,
    @Json(name = "level") val level: String?,
    @Json(name = "intensity") val intensity: String?,
    @Json(name = "numClasses") val numClasses: Int?,
    @Json(name = "numDays") val numDays: Int?,
    @Json(name = "landscapeImageUrl") val landscapeImageUrl: String?,
    @Json(name = "squareImageUrl") val squareImageUrl: String?,
    @Json(name = "trainer") val trainer: String?,
    @Json(name = "userEndDate") val userEndDate: String?,
)
