package mapping

import es.braratra.android.project.analytics.ao.VideoAo
import es.braratra.android.project.data.model.video.VideoSummaryBo

/** A video as the analytics events describe it. */
fun VideoSummaryBo.toAnalyticsVideo(): VideoAo =
	VideoAo(itemId = id, title = title, url = videoHlsUrl, duration = duration.toString(), typology = category)
