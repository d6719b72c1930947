/*
 * Holds one video's summary as read from JSON; with no @Json names, each property name is also its
 * JSON key, and all are nullable so absent or null keys give null instead of failing.
 */
package es.braratra.android.project.data.remote.video

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VideoSummaryDto(
    val id: String?,
    val category: String?,
    val sportId: String?,
    val disciplineName: String?,
    val disciplineId: String?,
    val title: String?,
    val featured: Boolean?,
    val level: String?,
    val intensity: String?,
    val hashtags: List<String>?,
    val duration: Int?,
    val trainer: String?,
    val squareImageUrl: String?,
    val landscapeImageUrl: String?,
    val playlistIds: List<String>?,
    val mainLanguage: String?,
    val androidArUrl: String?,
    val videoMp4Url: String?,
    val videoHlsUrl: String?,
    val videoTeaserHLS: String?,
)
