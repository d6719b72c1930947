/*
 * Carries a single nullable newsletter string read from the JSON key newsletter.
 */
package es.braratra.android.project.data.remote.userprofile.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NewsletterCheckingStateResponseDto(
    @Json(name = "newsletter") val newsletter: String?,
)
