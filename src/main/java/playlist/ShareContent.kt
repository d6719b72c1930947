package playlist

/** Receives the playlists a class was saved in after the playlists dialog closes. */
interface ShareContent {
    fun onPlaylistsChanged(name: String, ids: ArrayList<String>)
    fun onIgnored(value: Any?)
}
