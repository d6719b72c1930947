/*
 * Gives Moshi the JSON shape of a challenge. Each property is read from the key named in its
 * annotation and becomes null when that key is missing or null. The key slugCMS fills contentSlug.
 */
package es.braratra.android.project.data.remote.classDetails.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The generated adapter uses the constructor. Every list is nullable and so are its elements, so a
 * JSON null inside equipment, goals or days arrives as a null entry that readers must filter out.
 */
@JsonClass(generateAdapter = true)

data class ChallengeDto(

    @Json(name = "id") val id: String?,
    @Json(name = "sportId") val sportId: String?,
    @Json(name = "disciplineName") val disciplineName: String?,
    @Json(name = "disciplineId") val disciplineId: String?,
    @Json(name = "title") val title: String?,
    @Json(name = "level") val level: String?,
    @Json(name = "intensity") val intensity: String?,
    @Json(name = "numClasses") val numClasses: Int?,
    @Json(name = "numDays") val numDays: Int?,
    @Json(name = "endDate") val endDate: String?,
    @Json(name = "description") val description: String?,
    @Json(name = "equipment") val equipment: List<IconItemDto?>?,
    @Json(name = "optionalEquipment") val optionalEquipment: List<IconItemDto?>?,
    @Json(name = "muscleGroups") val muscleGroups: List<IconItemDto?>?,
    @Json(name = "goals") val goals: List<IconItemDto?>?,
    @Json(name = "trainer") val trainer: TrainerDto?,
    @Json(name = "days") val days: List<ClassChallengeDayDto?>?,
    @Json(name = "startedAt") val startedAt: String?,
    @Json(name = "landscapeImageUrl") val landscapeImageUrl: String?,
    @Json(name = "squareImageUrl") val squareImageUrl: String?,
    @Json(name = "mainLanguage") val mainLanguage: String?,
    @Json(name = "slugCMS") val contentSlug: String?,
    @Json(name = "collectionId") val collectionId: String?,
    @Json(name = "videoTeaserHLS") val videoTeaserHLS: String?,
)
