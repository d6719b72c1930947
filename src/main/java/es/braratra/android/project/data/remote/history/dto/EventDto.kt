/*
 * Holds one event as Moshi decodes it from JSON, with every field nullable so absent or null keys
 * become null instead of failing.
 */
package es.braratra.android.project.data.remote.history.dto

import com.squareup.moshi.JsonClass

/**
 * Moshi generates this adapter at compile time.
 */
@JsonClass(generateAdapter = true)
data class EventDto(
    val id: String?,
    val title: String?,
    val description: String?,
    val startDate: String?,
    val endDate: String?,
    val cityName: String?,
    val countryName: String?,
    val hashtags: List<String?>?,
    val attended: Boolean?,
    val trainer: String?,
    val streaming: Boolean?,
    val landscapeImageUrl: String?,
    val squareImageUrl: String?,
    val contentSlug: String?,
    val url: String?,
    val isSoldOut: Boolean?,
    val eventType: String?,
    val videoTeaserHLS: String?,
)
