package listener

/** The controls of a flash player page: taps on the video, the next-video button, closing. */
interface VideoControlListener {
	fun onVideoClicked()
	fun onPlayerTapped()
	fun onNextVideoClicked()
	fun onPlaybackInterrupted()
	fun onPlaybackResumed()
	fun onPlayerClosed()
}
