/*
 * Scrolls a RecyclerView back to item 0 once the user pushes past its last item. A scroll listener
 * records whether the last adapter item was current at the previous idle state. After that, any
 * further scrolling with positive dy, a second idle state at the end, or an upward drag of at
 * least 100 pixels triggers a rewind. A rewind either waits for the current scroll to go idle
 * through a one-shot listener or starts at once. A slow LinearSmoothScroller then runs to position
 * 0 and calls onEndRewind when it stops. init must be called to attach the listeners.
 */
package es.braratra.sdosproject.inditexcms.ui.recycler

import android.content.Context
import android.util.DisplayMetrics
import android.view.MotionEvent

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

import java.lang.ref.WeakReference

internal class CMSCarouselScrollRewinder(
		private val context: Context,
		private val onEndRewind: () -> Unit
) {

	private var recyclerView: WeakReference<RecyclerView?>? = null

	/**
	 * Updated only at idle, so it reflects where the list rested before the current gesture.
	 */
	private var currentScrollPositionIsTheLast = false

	private var lastPosition = 0

	private var rewindPending = false

	private val scrollListener = object : RecyclerView.OnScrollListener() {

		override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
			if (currentScrollPositionIsTheLast && dy > 0) {
				rewind()
			}
		}

		override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
			if (newState == RecyclerView.SCROLL_STATE_IDLE) {
				val currentPosition = calculateCurrentPosition()
				val currentScrollPositionIsTheLast = recyclerView.adapter?.let { currentPosition == it.itemCount - 1 } ?: false
				// Coming to rest at the last item twice in a row rewinds at once, since the list
				// is already idle.
				if (this@CMSCarouselScrollRewinder.currentScrollPositionIsTheLast && currentScrollPositionIsTheLast) {
					rewind(false)
				}
				this@CMSCarouselScrollRewinder.currentScrollPositionIsTheLast = currentScrollPositionIsTheLast
			}
		}
	}

	private fun calculateCurrentPosition(): Int {
		val layoutManager = recyclerView?.get()?.layoutManager
		if (layoutManager is LinearLayoutManager) {
			val lastCompletelyVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition()
			// Falls back to the last partly visible item when none is completely visible.
			lastPosition = if (lastCompletelyVisibleItemPosition == RecyclerView.NO_POSITION) layoutManager.findLastVisibleItemPosition() else lastCompletelyVisibleItemPosition
		}
		return lastPosition
	}

	private var lastEventUserEndYPosition = 0f
	private var lastDragUserEventStartYPosition = 0f

	private val onItemTouchListener = object : RecyclerView.SimpleOnItemTouchListener() {

		override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
			registerIfUserIsInteracting(e)
			return false
		}

		private fun registerIfUserIsInteracting(event: MotionEvent) {
			when (event.action) {
				MotionEvent.ACTION_DOWN -> {
					lastDragUserEventStartYPosition = event.rawY
				}
				MotionEvent.ACTION_UP -> {
					lastEventUserEndYPosition = event.rawY
					// rawY falling by 100 or more between down and up counts as a drag toward the
					// end, e.g. 900 to 780 gives 120.
					if (currentScrollPositionIsTheLast && lastDragUserEventStartYPosition - lastEventUserEndYPosition >= 100f) {
						rewind()
					}
				}
				else -> {
					// Nothing
				}
			}
		}

	}

	private fun rewind(waitForScrollIdle: Boolean = true) {
		if (waitForScrollIdle) {
			// rewindPending stops a second one-shot listener from being added while one is already
			// waiting.
			if (rewindPending) return
			rewindPending = true
			val scrollListener = object : RecyclerView.OnScrollListener() {
				override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
					if (newState == RecyclerView.SCROLL_STATE_IDLE) {
						rewindPending = false
						resetScrollToFirstPosition(recyclerView)
						recyclerView.removeOnScrollListener(this)
					}
				}
			}
			recyclerView?.get()?.addOnScrollListener(scrollListener)
		} else {
			resetScrollToFirstPosition(recyclerView?.get())
		}
	}

	private fun resetScrollToFirstPosition(recyclerView: RecyclerView?) {
		currentScrollPositionIsTheLast = false
		val smoothScroller = SmoothScroller(context, onEndRewind).apply {
			targetPosition = 0
		}
		recyclerView?.layoutManager?.startSmoothScroll(smoothScroller)
	}

	fun init(recyclerView: RecyclerView) {
		this.recyclerView = WeakReference<RecyclerView?>(recyclerView)
		recyclerView.addOnScrollListener(scrollListener)
		recyclerView.addOnItemTouchListener(onItemTouchListener)
	}

	internal class SmoothScroller(context: Context, private val onEndRewind: () -> Unit) : LinearSmoothScroller(context) {

		companion object {
			private const val MILLISECONDS_PER_INCH = 20.0f
		}

		override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics?): Float {
			// 20 ms per inch divided by dpi gives ms per pixel, e.g. 20 / 480 ≈ 0.042 at 480 dpi;
			// null metrics divide by 1.
			return MILLISECONDS_PER_INCH / (displayMetrics?.densityDpi ?: 1)
		}

		override fun onStop() {
			super.onStop()
			onEndRewind()
		}

	}
}
