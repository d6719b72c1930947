package videolistener

import android.view.View
import android.widget.ImageView
import es.braratra.android.project.data.model.video.VideoSummaryBo

/** The taps of a flash videos list's rows: the video, its cover shown, its favourite button. */
interface VideoItemListener {
	fun onVideoClicked(position: Int, itemView: View, videoSummary: VideoSummaryBo)
	fun onVideoImageVisible(enterPosition: Int, imageView: ImageView)
	fun onFavoriteChanged(videoId: String, isFavorite: Boolean)
}
