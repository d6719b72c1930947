/*
 * Describes one module of a training class as Moshi reads it from JSON: display text, images, type
 * and subtype, visibility, selection and visualization modes, and up to six nested content
 * payloads. Every property is nullable, so an absent key gives null rather than a parse failure.
 */
package es.braratra.android.project.data.remote.trainingClass.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TrainingClassModuleDto(
    @Json(name = "title") val title: String?,
    @Json(name = "landscapeImageUrl") val landscapeImageUrl: String?,
    @Json(name = "squareImageUrl") val squareImageUrl: String?,
    @Json(name = "type") val type: String?,
    @Json(name = "subtype") val subtype: String?,
    @Json(name = "typeContent") val contentType: String?,
    @Json(name = "visible") val visible: Boolean?,
    @Json(name = "selectionMode") val selectionMode: String?,
    @Json(name = "visualizationMode") val visualizationMode: String?,
    @Json(name = "contentMasterData") val contentMasterData: ContentDataDto?,
    @Json(name = "contentTrainingCollection") val contentTrainingCollection: ContentDataDto?,
    @Json(name = "contentCommercialCollection") val contentCommercialCollection: ContentCommercialCollectionDto?,
    @Json(name = "contentUrl") val contentUrl: ContentUrlDto?,
    @Json(name = "contentCard") val contentCard: ContentCardDto?,
    @Json(name = "contentSlugCMS") val contentSlug: ContentSlugDto?,
)
