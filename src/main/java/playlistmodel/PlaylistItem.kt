package playlistmodel

import es.braratra.android.project.data.model.appconfig.PlaylistType

/** How a playlist row shows: [selected] when the class being edited is in the playlist. */
data class PlaylistItemState(val selected: Boolean = false, val loading: Boolean = false)

/** A playlist as the playlist lists show it. */
data class PlaylistItem(
    val id: String,
    val title: String,
    val images: List<String>,
    val size: Int,
    val readOnly: Boolean,
    val deletable: Boolean,
    val state: PlaylistItemState,
    val playlistType: PlaylistType,
)
