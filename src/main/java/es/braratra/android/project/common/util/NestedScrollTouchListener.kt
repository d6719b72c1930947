package es.braratra.android.project.common.util

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

/**
 * For a list inside a scrolling parent: while the user drags the list along its own axis, the
 * parent is asked not to take the gesture.
 */
class NestedScrollTouchListener : RecyclerView.OnItemTouchListener {

	private var startX = 0f
	private var startY = 0f

	override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
		when (e.actionMasked) {
			MotionEvent.ACTION_DOWN -> {
				startX = e.x
				startY = e.y
				rv.parent?.requestDisallowInterceptTouchEvent(true)
			}
			MotionEvent.ACTION_MOVE -> {
				val dx = abs(e.x - startX)
				val dy = abs(e.y - startY)
				val alongAxis = if (rv.layoutManager?.canScrollHorizontally() == true) dx >= dy else dy >= dx
				rv.parent?.requestDisallowInterceptTouchEvent(rv.scrollState == RecyclerView.SCROLL_STATE_DRAGGING || alongAxis)
			}
			MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> rv.parent?.requestDisallowInterceptTouchEvent(false)
		}
		return false
	}

	override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) = Unit

	override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) = Unit
}
