/*
 * Holds the list of video strings read from the JSON key "availability" as the property videos.
 */
package es.braratra.android.project.data.remote.classDetails.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VideosAvailableDto(
    @Json(name = "availability") val videos: List<String>?
)
