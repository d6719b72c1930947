/*
 * Binds collection cards and plays a muted video in one card on request. holders maps each adapter
 * position to the holder bound there. Binding and recycling keep that map in step, and
 * updatePlayerPosition and releasePlayerAt look a holder up by position. Each holder keeps at most
 * one ExoPlayer, created in updatePlayerPosition and freed by release.
 */
package es.braratra.android.project.flashTrainings.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.inditex.oyshotwu.R
import es.braratra.android.project.data.model.stores.CollectionBo
import es.braratra.android.project.flashTrainings.adapter.viewHolder.CollectionViewHolder
import media.MediaManager

/**
 * The hero collections carousel: the card in focus ([updatePlayerPosition]) plays its video,
 * muted; [releasePlayerAt] stops it when the carousel moves on. [heroFlag] names the carousel in
 * the cards' tags, [orderRes] is the order resource of the cards (0: as given).
 */
class CollectionsAdapter(
	private val mediaManager: MediaManager,
	private val attachedFragment: Fragment,
	private val orderRes: Int,
	private val clickListener: CollectionViewHolder.ClickListener,
	private val heroFlag: String
) : ListAdapter<CollectionBo, CollectionViewHolder>(DIFF) {

	/**
	 * Position to bound holder; a holder sits under at most one key because binding first drops
	 * its old entry.
	 */
	private val holders = HashMap<Int, CollectionViewHolder>()

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
		CollectionViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_gym_train_video, parent, false), clickListener)
			.also { it.itemView.tag = heroFlag }

	override fun onBindViewHolder(holder: CollectionViewHolder, position: Int) {
		// A holder moved from position 3 to 7 loses key 3 here, so only key 7 reaches it.
		holders.entries.removeAll { it.value === holder }
		holders[position] = holder
		holder.bind(getItem(position))
	}

	override fun onViewRecycled(holder: CollectionViewHolder) {
		release(holder)
		// Once it is recycled, lookups by its old position find nothing and do nothing.
		holders.entries.removeAll { it.value === holder }
	}

	fun updatePlayerPosition(position: Int) {
		// Positions with no bound holder, such as rows off screen, are ignored.
		val holder = holders[position] ?: return
		val url = holder.item?.props?.video.orEmpty()
		// Stops when the card already has a player, has no video URL, or the fragment is detached,
		// because requireContext would throw.
		if (holder.player != null || url.isEmpty() || attachedFragment.context == null) return
		// The media manager's data source factory builds the media sources.
		val player = ExoPlayer.Builder(attachedFragment.requireContext()).setMediaSourceFactory(mediaManager.dataSourceFactory).build()
		player.volume = 0f
		player.setMediaItem(MediaItem.fromUri(url))
		player.prepare()
		// Playback starts as soon as the player is ready.
		player.playWhenReady = true
		holder.player = player
		holder.playerView?.player = player
		holder.playerView?.visibility = View.VISIBLE
	}

	fun releasePlayerAt(position: Int) {
		holders[position]?.let { release(it) }
	}

	/**
	 * With no player this only resets the view: the view is unlinked from the player and hidden.
	 */
	private fun release(holder: CollectionViewHolder) {
		holder.player?.release()
		holder.player = null
		holder.playerView?.player = null
		holder.playerView?.visibility = View.GONE
	}

	companion object {
		private val DIFF = object : DiffUtil.ItemCallback<CollectionBo>() {
			// Cards are matched by elementId and compared by equality.
			override fun areItemsTheSame(oldItem: CollectionBo, newItem: CollectionBo) = oldItem.props.elementId == newItem.props.elementId
			override fun areContentsTheSame(oldItem: CollectionBo, newItem: CollectionBo) = oldItem == newItem
		}
	}
}
