/*
 * Holds one video class record as Moshi decodes it from JSON, with each property filled from the
 * key named in its @Json annotation. Every property is nullable, so a key that is absent or set to
 * JSON null decodes to null instead of failing the parse. Nested trainer, equipment, muscle group
 * and posture values decode through the TrainerDto, IconItemDto and PostureDto types.
 */
package es.braratra.android.project.data.remote.classDetails.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * generateAdapter = true makes Moshi's code generator build this class's adapter at compile time.
 * Two properties differ from their keys: arUrl reads "androidArUrl" and contentSlug reads
 * "slugCMS". The three equipment and muscle lists declare their elements nullable.
 */
@JsonClass(generateAdapter = true)
data class VideoDto(
    @Json(name = "id")
    val id: String?,
    @Json(name = "category")
    val category: String?,
    @Json(name = "sportId")
    val sportId: String?,
    @Json(name = "disciplineName")
    val disciplineName: String?,
    @Json(name = "disciplineId")
    val disciplineId: String?,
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
    val trainer: TrainerDto?,
    @Json(name = "description")
    val description: String?,
    @Json(name = "videoMp4Url")
    val videoMp4Url: String?,
    @Json(name = "videoHlsUrl")
    val videoHlsUrl: String?,
    @Json(name = "caloriesMin")
    val caloriesMin: Int?,
    @Json(name = "caloriesMax")
    val caloriesMax: Int?,
    @Json(name = "equipment")
    val equipment: List<IconItemDto?>?,
    @Json(name = "optionalEquipment")
    val optionalEquipment: List<IconItemDto?>?,
    @Json(name = "muscleGroups")
    val muscleGroups: List<IconItemDto?>?,
    @Json(name = "variations")
    val variations: String?,
    @Json(name = "postures")
    val postures: List<PostureDto>?,
    @Json(name = "squareImageUrl")
    val squareImageUrl: String?,
    @Json(name = "landscapeImageUrl")
    val landscapeImageUrl: String?,
    @Json(name = "playlistIds")
    val playlistIds: List<String>?,
    @Json(name = "mainLanguage")
    val mainLanguage: String?,
    @Json(name = "androidArUrl")
    val arUrl: String?,
    @Json(name = "slugCMS")
    val contentSlug: String?,
    @Json(name = "collectionId")
    val collectionId: String?,
    @Json(name = "videoTeaserHLS")
    val videoTeaserHLS: String?

)
