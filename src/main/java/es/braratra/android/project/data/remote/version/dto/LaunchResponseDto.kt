/*
 * Carries the launch response fields; every property is nullable, so keys missing from the JSON
 * become null, and each @Json name fixes the key that is read.
 */
package es.braratra.android.project.data.remote.version.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LaunchResponseDto(
    @Json(name = "version") val version: String?,
    @Json(name = "updateContent") val updateContent: String?,
    @Json(name = "maintenanceContent") val maintenanceContent: String?,
    @Json(name = "maintenanceGeneric") val maintenanceGeneric: Boolean?,
)
