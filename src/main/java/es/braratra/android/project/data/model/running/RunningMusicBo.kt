/*
 * Immutable snapshot of a song's title, artist, play state and whether previous or next skips are
 * allowed.
 */
package es.braratra.android.project.data.model.running

data class RunningMusicBo(
    val songName: String,
    val artistName: String,
    val isPlaying: Boolean,
    val canSkipPrev: Boolean,
    val canSkipNext: Boolean
)
