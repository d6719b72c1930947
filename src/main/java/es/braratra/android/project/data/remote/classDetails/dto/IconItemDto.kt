/*
 * Holds a name and image URL read from JSON, each nullable so missing keys parse as null.
 */
package es.braratra.android.project.data.remote.classDetails.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IconItemDto(
    @Json(name = "name")
    val name: String?,
    @Json(name = "imageUrl")
    val imageUrl: String?,
)
