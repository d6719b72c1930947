package playermodel

import es.braratra.android.project.data.model.video.VideoSummaryBo

/** A row of a flash videos list: its video (none for a header row), whether it is a favourite, and its row type. */
data class VideoListItem(val title: String?, val video: VideoSummaryBo?, val isFavorite: Boolean, val type: Int) {
	companion object {
		fun withFavorite(item: VideoListItem, isFavorite: Boolean) = item.copy(isFavorite = isFavorite)
	}
}
