package es.braratra.android.project.commonfeatures.ui.dialogs

/** Gets the name of the new playlist the create dialog (InfoDialogFragment) confirmed. */
interface EditFromPlaylistListener {
    fun onCreatePlaylistConfirmed(playlistName: String)
}
