package es.braratra.android.project.flashTrainings.ui.player.viewmodel

import es.braratra.android.project.analytics.AnalyticsHelper
import es.braratra.android.project.analytics.ao.SportDetails
import es.braratra.android.project.common.ui.BaseViewModel
import es.braratra.android.project.data.model.video.VideoSummaryBo

/** The flash trainings screens' analytics: what they report about the videos shown and chosen. */
class FlashTrainAnalyticsViewModel : BaseViewModel() {

	/** A video of the feed was chosen under [filter]. */
	fun trackVideoClick(video: VideoSummaryBo, filter: String) {
		AnalyticsHelper.onHomeFlashTrainingContentSelected(
			SportDetails(
				itemId = video.id, title = video.title, sportId = video.sportId, discipline = video.disciplineName,
				intensity = video.intensity, level = video.level, duration = video.duration.toString(),
				trainer = video.trainer, contentType = video.category, originTag = filter,
			)
		)
	}
}
