/*
 * Besides taps on class summaries, this interface carries watched videos, playlist edits, retries,
 * bare item ids and external link URLs.
 */
package listener

import es.braratra.android.project.data.model.video.WatchedVideoSummaryBo
import model.SportClassSummary

/** Taps on the rows of the catalogue's lists (adapter.SportClassesAdapter). */
interface TrainingListener {
	fun onWorkoutSelected(videoBo: SportClassSummary)
	fun onWatchedVideoSelected(video: WatchedVideoSummaryBo)
	fun onEditFromPlaylist(video: SportClassSummary)
	fun onTrainingClicked(videoBo: SportClassSummary)
	fun onRetry()
	fun onItemClicked(itemId: String)
	fun onExternalLinkReceived(url: String)
}
