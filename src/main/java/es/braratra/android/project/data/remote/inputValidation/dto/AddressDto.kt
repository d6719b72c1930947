/*
 * Holds one postal address as read from or written to JSON, with optional decimal latitude and
 * longitude next to the text parts.
 */
package es.braratra.android.project.data.remote.inputValidation.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every property is nullable, so a key absent from the JSON yields null.
 */
@JsonClass(generateAdapter = true)
data class AddressDto(
    @param:Json(name = "street") val street: String?,
    @param:Json(name = "city") val city: String?,
    @param:Json(name = "postalCode") val postalCode: String?,
    @param:Json(name = "state") val state: String?,
    @param:Json(name = "country") val country: String?,
    @param:Json(name = "latitude") val latitude: Double?,
    @param:Json(name = "longitude") val longitude: Double?,
    @param:Json(name = "url") val url: String?
)
