/*
 * Describes one benefit as read from JSON: identifiers, classification strings, availability
 * flags, display texts, media, tags and nested objects for custom fields and detailed information.
 * Every property is nullable, so absent keys become null.
 */
package es.braratra.android.project.data.remote.inputValidation.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The JSON keys "isOmnichannel" and "media" bind to the differently named properties isOmniChannel
 * and medias, and the media and tags lists may hold null elements.
 */
@JsonClass(generateAdapter = true)
data class BenefitDto(
    @param:Json(name = "id") val id: String?,
    @param:Json(name = "key") val key: String?,
    @param:Json(name = "type") val type: String?,
    @param:Json(name = "subtype") val subtype: String?,
    @param:Json(name = "scope") val scope: String?,
    @param:Json(name = "priority") val priority: String?,
    @param:Json(name = "isOmnichannel") val isOmniChannel: Boolean?,
    @param:Json(name = "isAvailable") val isAvailable: Boolean?,
    @param:Json(name = "isFeatured") val isFeatured: Boolean?,
    @param:Json(name = "name") val name: String?,
    @param:Json(name = "description") val description: String?,
    @param:Json(name = "shortDescription") val shortDescription: String?,
    @param:Json(name = "media") val medias: List<MediaDto?>?,
    @param:Json(name = "tags") val tags: List<String?>?,
    @param:Json(name = "customFields") val customFields: CustomFieldsDto?,
    @param:Json(name = "detailedInfo") val detailedInfo: DetailedInfoDto?
)
