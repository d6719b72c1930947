package es.braratra.android.project.flashTrainings.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.inditex.oyshotwu.R
import es.braratra.android.project.data.model.video.VideoSummaryBo
import es.braratra.android.project.flashTrainings.adapter.viewHolder.GymTrainViewHolder
import media.MediaManager

/**
 * The video rows of the flash trainings feed. The row in focus ([updatePlayerPosition]) plays its
 * teaser, muted, in its own preview player; [viewHolderRegistry] keeps the bound row of each
 * position so the screen can release its player.
 */
class GymTrainsAdapter(
	private val listener: GymTrainVideoClickListener,
	private val mediaManager: MediaManager
) : ListAdapter<VideoSummaryBo, GymTrainViewHolder>(DIFF) {

	val viewHolderRegistry = HashMap<Int, RecyclerView.ViewHolder>()

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
		GymTrainViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_gym_train_video, parent, false), listener)

	override fun onBindViewHolder(holder: GymTrainViewHolder, position: Int) {
		viewHolderRegistry.entries.removeAll { it.value === holder }
		viewHolderRegistry[position] = holder
		holder.bind(getItem(position))
	}

	override fun onViewRecycled(holder: GymTrainViewHolder) {
		release(holder)
		viewHolderRegistry.entries.removeAll { it.value === holder }
	}

	/** Plays the teaser of the row at [position] and stops every other row's preview. */
	fun updatePlayerPosition(position: Int) {
		viewHolderRegistry.forEach { (index, holder) -> if (index != position) release(holder as GymTrainViewHolder) }
		val holder = viewHolderRegistry[position] as GymTrainViewHolder? ?: return
		if (holder.currentPlayer != null) return
		val url = holder.video?.let { it.videoTeaserHLS.ifEmpty { it.videoHlsUrl } }.orEmpty()
		if (url.isEmpty()) return
		val player = ExoPlayer.Builder(holder.itemView.context).setMediaSourceFactory(mediaManager.dataSourceFactory).build()
		player.volume = 0f
		player.addListener(holder.playerListener)
		player.setMediaItem(MediaItem.fromUri(url))
		player.prepare()
		player.playWhenReady = true
		holder.currentPlayer = player
		holder.videoPlayerView?.player = player
		holder.videoPlayerView?.visibility = View.VISIBLE
	}

	/** Releases the preview players of all rows (the rows are about to change). */
	fun clearPlayers() {
		viewHolderRegistry.values.forEach { release(it as GymTrainViewHolder) }
	}

	private fun release(holder: GymTrainViewHolder) {
		holder.currentPlayer?.let {
			it.removeListener(holder.playerListener)
			it.release()
		}
		holder.currentPlayer = null
		holder.videoPlayerView?.player = null
		holder.videoPlayerView?.visibility = View.GONE
		holder.image?.visibility = View.VISIBLE
	}

	companion object {
		private val DIFF = object : DiffUtil.ItemCallback<VideoSummaryBo>() {
			override fun areItemsTheSame(oldItem: VideoSummaryBo, newItem: VideoSummaryBo) = oldItem.id == newItem.id
			override fun areContentsTheSame(oldItem: VideoSummaryBo, newItem: VideoSummaryBo) =
				oldItem.id == newItem.id && oldItem.playlistIds == newItem.playlistIds
		}
	}
}
