/*
 * Holds one video summary as it is read from or written to JSON, with each property bound to the
 * key of the same name. Every field is nullable, so a payload missing any key still parses and
 * leaves that field null.
 */
package es.braratra.android.project.data.remote.classDetails.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi builds instances of this class through ClassChallengeVideoSummaryDtoJsonAdapter, which
 * passes all seventeen values by parameter name.
 */
@JsonClass(generateAdapter = true)
data class ClassChallengeVideoSummaryDto(
    @Json(name = "id")
    val id: String?,
    @Json(name = "disciplineName")
    val disciplineName: String?,
    @Json(name = "disciplineId")
    val disciplineId: String?,
    @Json(name = "category")
    val category: String?,
    @Json(name = "sportId")
    val sportId: String?,
    @Json(name = "title")
    val title: String?,
    @Json(name = "featured")
    val featured: Boolean?,
    @Json(name = "level")
    val level: String?,
    @Json(name = "intensity")
    val intensity: String?,
    @Json(name = "hashtags")
    val hashtags: List<String>?,
    @Json(name = "duration")
    val duration: Int?,
    @Json(name = "trainer")
    val trainer: String?,
    @Json(name = "squareImageUrl")
    val squareImageUrl: String?,
    @Json(name = "landscapeImageUrl")
    val landscapeImageUrl: String?,
    @Json(name = "watchingDate")
    val watchingDate: String?,
    @Json(name = "playlistIds")
    val playlistIds: List<String>?,
    @Json(name = "planningTime")
    val planningTime: String?,
)
