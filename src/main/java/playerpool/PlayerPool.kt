package playerpool

import android.graphics.Rect
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import playerevent.PlayerEvent

/** The players of the flash-training list, one a position, ordered by position. */
class PlayerPool {

	val items = mutableListOf<PlayerEvent>()

	/** Prepares the player at [position] (its buffering starts) and plays it or holds it paused. */
	fun preload(position: Int, playWhenReady: Boolean) {
		items.firstOrNull { it.position == position }?.player?.apply {
			prepare()
			this.playWhenReady = playWhenReady
		}
	}

	/** The share (0 to 1) of the item at [position] of [recyclerView] that is on screen. */
	fun visibilityOf(activity: FragmentActivity?, recyclerView: RecyclerView?, position: Int): Float {
		val view = recyclerView?.findViewHolderForAdapterPosition(position)?.itemView ?: return 0f
		if (activity == null || view.width == 0 || view.height == 0) return 0f
		val visible = Rect()
		if (!view.getGlobalVisibleRect(visible)) return 0f
		return visible.width() * visible.height() / (view.width * view.height).toFloat()
	}
}
