/*
 * Immutable playback state: playing flag, progress percentage and finished flag.
 */
package es.braratra.android.project.data.model.video

data class TrainingVideoBo(
    val isPlaying: Boolean,
    val currentPercentage: Int,
    val isFinished: Boolean
)
