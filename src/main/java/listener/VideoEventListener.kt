package listener

import com.google.android.exoplayer2.ExoPlayer
import es.braratra.android.project.data.model.video.VideoSummaryBo

/**
 * What a flash player page tells its screen about its video: its player, playback progress (in
 * percent of the video, over its played one-second segments), completion and favourite taps.
 */
interface VideoEventListener {
	fun onPlayerReady(index: Int, player: ExoPlayer)
	fun onPlayerReleased(index: Int)
	fun onVideoStarted(video: VideoSummaryBo)
	fun onVideoProgress(video: VideoSummaryBo, progress: Int, total: Int)
	fun onVideoCompleted(video: VideoSummaryBo, progress: Int, total: Int)
	fun onVideoExited(video: VideoSummaryBo, progress: Int, total: Int)
	fun onVideoLeft(video: VideoSummaryBo, progress: Int)
	fun onVideoFinished()
	fun onFavoriteClicked(video: VideoSummaryBo)
}
