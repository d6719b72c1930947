/*
 * Holds one content entry from JSON; every property is nullable, so an absent or null key yields
 * null instead of a parse failure.
 */
package es.braratra.android.project.data.remote.trainingClass.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ContentItemDto(
    @Json(name = "id")
    val id: String?,
    @Json(name = "title")
    val title: String?,
    @Json(name = "imageUrl")
    val imageUrl: String?,
    @Json(name = "largeImageUrl")
    val largeImageUrl: String?,
    @Json(name = "featured")
    val featured: Boolean?,
)
