package tracking

import es.braratra.android.project.analytics.ao.FlashTrainingAo
import es.braratra.android.project.analytics.ao.VideoAo

/** A flash video's analytics event under the filter it was played from, at [progress] percent. */
fun VideoAo.toEventData(originTag: String, progress: Int = 0): FlashTrainingAo =
	FlashTrainingAo(
		id = itemId.orEmpty(), title = title, duration = duration, originTag = originTag, url = url,
		percent = progress.toString(), typology = typology,
	)
