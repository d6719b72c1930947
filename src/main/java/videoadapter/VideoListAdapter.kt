/*
 * Binds flash video rows through a ListAdapter whose diff matches rows by video id and compares
 * their contents with data-class equality. Each bind loads the cover with Glide and routes clicks
 * and cover visibility to VideoItemListener. When the row's PlayerView has no player yet, the bind
 * builds one on the teaser URL, or on the full HLS URL when there is no teaser, and passes it with
 * its position to PlayerEventListener. Recycling only detaches the player from the view.
 */
package videoadapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.ui.PlayerView
import com.inditex.oyshotwu.R
import media.MediaManager
import playerlistener.PlayerEventListener
import playermodel.VideoListItem
import videolistener.VideoItemListener

/**
 * A list of flash videos (favourites, a collection): cover, title and favourite button. Each bound
 * row gets a muted player on its video, handed to [playerEventListener], which prepares the ones
 * on screen.
 */
class VideoListAdapter(
	private val playerEventListener: PlayerEventListener,
	private val mediaManager: MediaManager,
	private val listener: VideoItemListener
) : ListAdapter<VideoListItem, VideoListAdapter.VideoViewHolder>(DIFF) {

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
		VideoViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_flash_video, parent, false))

	override fun onBindViewHolder(holder: VideoViewHolder, position: Int) {
		val item = getItem(position)
		// An item with a null video returns before any view is touched.
		val video = item.video ?: return
		holder.title.text = video.title
		// Uses the square image, and the landscape one only when the square URL is empty.
		Glide.with(holder.image).load(video.squareImageUrl.ifEmpty { video.landscapeImageUrl }).into(holder.image)
		listener.onVideoImageVisible(position, holder.image)
		holder.favorite.isSelected = item.isFavorite
		// Sends the opposite of the bound item's flag. The button's selected state changes only
		// when a new list is bound.
		holder.favorite.setOnClickListener { listener.onFavoriteChanged(video.id, !item.isFavorite) }
		holder.itemView.setOnClickListener {
			// Reads the position at tap time rather than bind time, because inserts or moves can
			// make the bound position stale. NO_POSITION means the row is being removed, so the
			// tap is ignored.
			val at = holder.bindingAdapterPosition
			if (at != RecyclerView.NO_POSITION) listener.onVideoClicked(at, holder.itemView, video)
		}
		val url = video.videoTeaserHLS.ifEmpty { video.videoHlsUrl }
		// The null check stops a rebind of the same holder from creating a second player. A
		// recycled holder had its player set to null, so it gets a new one. Rows with no URL get
		// no player.
		if (url.isNotEmpty() && holder.player.player == null) {
			// The player streams through the MediaManager's data source factory.
			val player = ExoPlayer.Builder(holder.itemView.context).setMediaSourceFactory(mediaManager.dataSourceFactory).build()
			player.volume = 0f
			player.setMediaItem(MediaItem.fromUri(url))
			holder.player.player = player
			playerEventListener.onPlayerEvent(position, player)
		}
	}

	override fun onViewRecycled(holder: VideoViewHolder) {
		// The list's owner releases the player it was handed; the row only lets go of it.
		holder.player.player = null
	}

	class VideoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
		val image: ImageView = itemView.findViewById(R.id.video__img__background)
		val player: PlayerView = itemView.findViewById(R.id.video__player__main)
		val title: TextView = itemView.findViewById(R.id.video__label__title)
		val favorite: ImageView = itemView.findViewById(R.id.video__img__favorite)
	}

	companion object {
		private val DIFF = object : DiffUtil.ItemCallback<VideoListItem>() {
			// Two items that both have a null video count as the same item, since null == null.
			override fun areItemsTheSame(oldItem: VideoListItem, newItem: VideoListItem) = oldItem.video?.id == newItem.video?.id
			override fun areContentsTheSame(oldItem: VideoListItem, newItem: VideoListItem) = oldItem == newItem
		}
	}
}
