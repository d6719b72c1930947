/*
 * Carries a newsletter section's name and description from JSON; either may be absent or null.
 */
package es.braratra.android.project.data.remote.stores.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NewsletterSectionDto(
    @Json(name = "name") val name: String?,
    @Json(name = "description") val description: String?
)
