package training

import es.braratra.android.project.data.model.video.WatchedVideoSummaryBo
import model.SportClassSummary

/** Taps on the class, program and challenge cards of a content page's section (adapter.SimilarPagesAdapter). */
interface TrainingListener {
	fun onWatchedVideo(item: WatchedVideoSummaryBo)
	fun onEditPlaylist(item: SportClassSummary)
	fun onTrainingSelected(item: SportClassSummary)
	fun onTrainingItemSelected(itemId: String)
	fun onTrainingClosed()
	fun onTrainingDetails(item: SportClassSummary)
	fun onTrainingLinkClicked(link: String)
}
