/*
 * Holds three nullable strings, headerSlug, bodySlug and trainerId, each read from the JSON key of
 * the same name.
 */
package es.braratra.android.project.data.remote.inputValidation.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CustomFieldsDto(
    @param:Json(name = "headerSlug") val headerSlug: String?,
    @param:Json(name = "bodySlug") val bodySlug: String?,
    @param:Json(name = "trainerId") val trainerId: String?
)
