/*
 * Models one playlist decoded from JSON, with its entries held as PlaylistItemDto and every field
 * nullable.
 */
package es.braratra.android.project.data.remote.playlist.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PlaylistDto(
    val id: String?,
    val name: String?,
    val squaredImageUrls: List<String>?,
    val numItems: Int?,
    val readOnly: Boolean?,
    val deletable: Boolean?,
    val type: String?,
    val items: List<PlaylistItemDto>?,
    val createdAt: String?,
)
