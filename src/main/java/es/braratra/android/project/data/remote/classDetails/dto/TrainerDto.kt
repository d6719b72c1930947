/*
 * Holds one trainer as read from JSON by Moshi; every property is nullable, so a missing key or a
 * JSON null leaves it null.
 */
package es.braratra.android.project.data.remote.classDetails.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TrainerDto(
    @Json(name = "id")  val id: String?,
    @Json(name = "name") val name: String?,
    @Json(name = "pictureUrl") val pictureUrl: String?,
    @Json(name = "rrssProfile") val rrssProfile: String?,
    @Json(name = "description") val description: String?,
)
