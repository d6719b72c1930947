/*
 * Holds the current song, artist, play state and skip availability as one value.
 */
package app.music

/**
 * Snapshot of the music that is currently running.
 */
data class PlaybackState(
    val songName: String,
    val artistName: String,
    val isPlaying: Boolean,
    val canSkipPrev: Boolean,
    val canSkipNext: Boolean,
) {
    /**
     * Replaces the generated toString, so the printed label is RunningMusicBo rather than the
     * class name.
     */
    override fun toString(): String =
        "RunningMusicBo(songName=" + songName + ", artistName=" + artistName + ", isPlaying=" + isPlaying +
            ", canSkipPrev=" + canSkipPrev + ", canSkipNext=" + canSkipNext + ")"
}
