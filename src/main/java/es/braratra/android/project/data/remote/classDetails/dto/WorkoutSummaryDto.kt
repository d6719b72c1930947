/*
 * Holds one workout summary read from JSON. Every property is nullable, so a missing or null key
 * leaves that property null instead of failing. Each @Json name matches its Kotlin property name,
 * and WorkoutSummaryDtoJsonAdapter reads and writes these same keys.
 */
package es.braratra.android.project.data.remote.classDetails.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * With generateAdapter set to true, Moshi handles this type through WorkoutSummaryDtoJsonAdapter
 * in the same package rather than by reflection.
 */
@JsonClass(generateAdapter = true)
data class WorkoutSummaryDto(
    @param:Json(name = "id") val id: String?,
    @param:Json(name = "sportId") val sportId: String?,
    @param:Json(name = "disciplineName") val disciplineName: String?,
    @param:Json(name = "disciplineId") val disciplineId: String?,
    @param:Json(name = "featured") val featured: Boolean?,
    @param:Json(name = "title") val title: String?,
    @param:Json(name = "level") val level: String?,
    @param:Json(name = "intensity") val intensity: String?,
    @param:Json(name = "numClasses") val numClasses: Int?,
    @param:Json(name = "numDays") val numDays: Int?,
    @param:Json(name = "trainer") val trainer: String?,
    @param:Json(name = "trainerPictureUrl") val trainerPictureUrl: String?,
    @param:Json(name = "landscapeImageUrl") val landscapeImageUrl: String?,
    @param:Json(name = "squareImageUrl") val squareImageUrl: String?,
    @param:Json(name = "mainLanguage") val mainLanguage: String?,
    @param:Json(name = "userWatchedVideos") val userWatchedVideos: Int?,
    @param:Json(name = "userEndDate") val userEndDate: String?,
)
