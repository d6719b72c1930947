/*
 * Holds the summary of a class challenge as read from JSON, with every field nullable so that
 * absent keys read as null. The companion object holds the string constant NO_ID, which has the
 * same type as id.
 */
package es.braratra.android.project.data.remote.classDetails.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Text values such as userEndDate stay raw strings here, and no parsing or validation is done on
 * any field.
 */
@JsonClass(generateAdapter = true)
data class ClassChallengeSummaryDto(
    @Json(name = "id")
    val id: String?,
    @Json(name = "disciplineName")
    val disciplineName: String?,
    @Json(name = "disciplineId")
    val disciplineId: String?,
    @Json(name = "title")
    val title: String?,
    @Json(name = "level")
    val level: String?,
    @Json(name = "intensity")
    val intensity: String?,
    @Json(name = "numDays")
    val numDays: Int?,
    @Json(name = "numClasses")
    val numClasses: Int?,
    @Json(name = "trainer")
    val trainer: String?,
    @Json(name = "trainerPictureUrl")
    val trainerPictureUrl: String?,
    @Json(name = "landscapeImageUrl")
    val landscapeImageUrl: String?,
    @Json(name = "squareImageUrl")
    val squareImageUrl: String?,
    @Json(name = "mainLanguage")
    val mainLanguage: String?,
    @Json(name = "userWatchedVideos")
    val userWatchedVideos: Int?,
    @Json(name = "userEndDate")
    val userEndDate: String?
) {

    companion object {

        const val NO_ID: String = "-1"
    }
}
