/*
 * Describes one language read from JSON: a numeric id, display names, two codes and a
 * right-to-left flag. Every field is nullable, so absent keys become null.
 */
package es.braratra.android.project.data.remote.stores.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LanguageDto(
    @Json(name = "id") val id: Long?,
    @Json(name = "name") val name: String?,
    @Json(name = "countryName") val countryName: String?,
    @Json(name = "code") val code: String?,
    @Json(name = "localCode") val localCode: String?,
    @Json(name = "localeName") val localeName: String?,
    @Json(name = "isRTL") val isRTL: Boolean?
)
