/*
 * Holds an achievement's name and image URL read from JSON; either may be null.
 */
package es.braratra.android.project.data.remote.runningChallenge.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AchievementDto(
    @Json(name = "name") val name: String?,
    @Json(name = "imageUrl") val imageUrl: String?,
)
