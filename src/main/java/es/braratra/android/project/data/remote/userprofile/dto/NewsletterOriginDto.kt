/*
 * Pairs a non-nullable integer id with a non-nullable description, both mapped by their @Json
 * names.
 */
package es.braratra.android.project.data.remote.userprofile.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NewsletterOriginDto(
    @Json(name = "id") val id: Int,
    @Json(name = "description") val description: String,
)
