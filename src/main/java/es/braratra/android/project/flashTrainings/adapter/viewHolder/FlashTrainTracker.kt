package es.braratra.android.project.flashTrainings.adapter.viewHolder

import es.braratra.android.project.data.model.video.VideoSummaryBo

/** What a flash video page reports while it plays: its start, its progress marks and the watched threshold. */
interface FlashTrainTracker {
	fun trackVideoStart(video: VideoSummaryBo)
	fun refreshProgress()
	fun updateWatchProgress(video: VideoSummaryBo, percentage: Int, second: Int)
	/** The percentage from which a video counts as watched. */
	fun watchedThreshold(): Int
	fun trackWatchThreshold(video: VideoSummaryBo, percentage: Int, second: Int)
}
