/*
 * Holds a playlist's id, name, image URLs, item count, type and two flags, each nullable.
 */
package es.braratra.android.project.data.remote.playlist.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PlaylistSummaryDto(
    val id: String?,
    val name: String?,
    val squaredImageUrls: List<String?>?,
    val numItems: Int?,
    val readOnly: Boolean?,
    val deletable: Boolean?,
    val type: String?,
)
