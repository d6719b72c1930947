/*
 * Describes one watched-video entry from the sport-classes remote data: seventeen fields, all
 * nullable, so any of them may be absent from the payload.
 */
package es.braratra.android.project.data.remote.sportclasses.dto

import com.squareup.moshi.JsonClass

/**
 * Moshi's codegen is asked to build the adapter that reads and writes this shape.
 */
@JsonClass(generateAdapter = true)
data class WatchedVideoSummaryDto(
    val id: String?,
    val disciplineName: String?,
    val disciplineId: String?,
    val category: String?,
    val sportId: String?,
    val title: String?,
    val featured: Boolean?,
    val level: String?,
    val intensity: String?,
    val hashtags: List<String>?,
    val duration: Int?,
    val trainer: String?,
    val squareImageUrl: String?,
    val landscapeImageUrl: String?,
    val watchingDate: String?,
    val playlistIds: List<String>?,
    val mainLanguage: String?
)
