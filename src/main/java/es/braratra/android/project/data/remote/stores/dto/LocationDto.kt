/*
 * Holds a map position read from JSON: latitude, longitude and zoom, each an optional double.
 */
package es.braratra.android.project.data.remote.stores.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LocationDto(
    @Json(name = "latitude") val latitude: Double?,
    @Json(name = "longitude") val longitude: Double?,
    @Json(name = "zoom") val zoom: Double?
)
