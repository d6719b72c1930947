package playerholder

import android.view.View
import android.widget.ImageView
import com.google.android.exoplayer2.ui.PlayerView

/**
 * The views of a clicked flash-training row and of the full-screen player it opens: the row
 * ([itemView], its player and image), the player that grows out of it, its cover and the view
 * whose bounds it grows to.
 */
class VideoPlayerViewHolder(
	val itemView: View,
	val adapterPosition: Int,
	val firstPosition: Int,
	val currentPlayerView: PlayerView?,
	val image: ImageView?,
	val playerView: PlayerView?,
	val cover: ImageView?,
	val targetView: View?
)
