package es.braratra.android.project.commonfeatures.ui.dialogs

/**
 * What the dialogs over a screen tell it: the survey dialog's answer (the user chose to answer
 * it), and the playlist sheet's saved playlists of a class ([videoId] is now in [playlistIds]).
 * A screen overrides the answers it shows dialogs for.
 */
interface TrainingSelectionListener {
    fun navigateToPlayer() {}

    fun onPlaylistsUpdated(videoId: String?, playlistIds: ArrayList<String>?) {}
}
