/*
 * Carries the display properties of a CMS element, mapping JSON names such as image-src, link-url
 * and actionurl onto Kotlin properties. Every field is nullable, so a missing key simply yields
 * null, and position is the only numeric field.
 */
package es.braratra.android.project.data.remote.cms.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PropsDto(
    @Json(name = "actionurl") val actionUrl: String?,
    @Json(name = "elementId") val elementId: String?,
    @Json(name = "image-src") val image: String?,
    @Json(name = "video-src") val video: String?,
    @Json(name = "position") val position: Int?,
    @Json(name = "title") val title: String?,
    @Json(name = "subtitle") val subtitle: String?,
    @Json(name = "type") val type: String?,
    @Json(name = "link-url") val link: String?,
    @Json(name = "color") val color: String?,
    @Json(name = "dataevent") val dataEvent: String?,
    @Json(name = "content") val content: String?,
    @Json(name = "search-query") val searchQuery: String?,
    @Json(name = "description") val description: String?,
    @Json(name = "tablet-video-src") val tabletVideoUrl: String?,
    @Json(name = "tablet-image-src") val tabletImageUrl: String?
)
