package app.video

/**
 * The phone's training video as the watch last heard of it: whether it plays, and whether the
 * phone stopped the training. Null when not known.
 */
data class TrainingVideo(
    val isPlaying: Boolean? = null,
    val isStopped: Boolean? = null,
)
