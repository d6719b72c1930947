package es.braratra.android.project.flashTrainings.ui.player.viewmodel

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** Moves a flash videos list one video a fling, forward or back, so a video always settles in place. */
class VideoFlingListener(private val recyclerView: RecyclerView) : RecyclerView.OnFlingListener() {
	override fun onFling(velocityX: Int, velocityY: Int): Boolean {
		val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return false
		val first = layoutManager.findFirstVisibleItemPosition().takeIf { it != RecyclerView.NO_POSITION } ?: return false
		val forward = (if (layoutManager.canScrollHorizontally()) velocityX else velocityY) > 0
		val target = if (forward) first + 1 else first
		recyclerView.smoothScrollToPosition(target.coerceIn(0, (recyclerView.adapter?.itemCount ?: 1) - 1))
		return true
	}
}
