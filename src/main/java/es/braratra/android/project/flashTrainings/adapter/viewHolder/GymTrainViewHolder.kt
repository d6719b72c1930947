package es.braratra.android.project.flashTrainings.adapter.viewHolder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import com.inditex.oyshotwu.R
import es.braratra.android.project.data.model.video.VideoSummaryBo
import es.braratra.android.project.flashTrainings.adapter.GymTrainVideoClickListener

/**
 * A video row of the flash trainings feed: cover, title and the preview player the adapter gives
 * it while it is the row in focus. The cover comes back whenever the preview is not playing.
 */
class GymTrainViewHolder(itemView: View, private val listener: GymTrainVideoClickListener) : RecyclerView.ViewHolder(itemView) {

	val image: ImageView? = itemView.findViewById(R.id.videos_row__img__main)
	val title: TextView? = itemView.findViewById(R.id.videos_row__label__title)
	val videoPlayerView: PlayerView? = itemView.findViewById(R.id.videos_row__view__player)
	var currentPlayer: ExoPlayer? = null
	var video: VideoSummaryBo? = null

	val playerListener = object : Player.Listener {
		override fun onIsPlayingChanged(isPlaying: Boolean) {
			image?.visibility = if (isPlaying) View.INVISIBLE else View.VISIBLE
		}
	}

	fun bind(item: VideoSummaryBo) {
		video = item
		title?.text = item.title
		image?.let { Glide.with(it).load(item.squareImageUrl.ifEmpty { item.landscapeImageUrl }).into(it) }
		itemView.setOnClickListener {
			val position = bindingAdapterPosition
			if (position != RecyclerView.NO_POSITION) listener.onVideoClick(position, itemView, item)
		}
	}
}
