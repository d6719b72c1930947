package es.braratra.android.project.commonfeatures.ui.dialogs

/** The screen under [EditPlaylistBottomSheetFragment]: it renames or removes the playlist. */
interface EditPlaylistListener {
    fun onPlaylistNameSaved(playlistId: String?, name: String)

    fun onPlaylistDeleteClicked(playlistId: String?)
}
