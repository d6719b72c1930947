package es.braratra.android.project.data.model.playlist

import es.braratra.android.project.data.model.appconfig.PlaylistType
import java.util.Calendar

/**
 * Playlist representation model
 *
 * @property items: list of [PlaylistItemBo]
 */
data class PlaylistBo(val id: String, val name: String,
                      val squaredImageUrls: List<String>, val numItems: Int,
                      val readOnly: Boolean, val deletable: Boolean,
                      val type: PlaylistType, val items: List<PlaylistItemBo>,
                      val createdAt: String, val createdAtCalendar: Calendar) {

}
