/*
 * Carries one playlist entry from JSON; all three fields are nullable, so missing keys simply stay
 * null.
 */
package es.braratra.android.project.data.remote.playlist.dto

import com.squareup.moshi.JsonClass
import es.braratra.android.project.data.remote.video.VideoSummaryDto

@JsonClass(generateAdapter = true)
data class PlaylistItemDto(
    val id: String?,
    val trainingClass: VideoSummaryDto?,
    val addedAt: String?,
)
