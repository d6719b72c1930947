package es.braratra.android.project.common.util

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

/**
 * For a list inside a scrolling parent: while the user drags the list along its own axis, the
 * parent is asked not to take the gesture.
 */
class NestedScrollTouchListener : RecyclerView.OnItemTouchListener {

	override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
		when (e.actionMasked) {
			MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> rv.parent?.requestDisallowInterceptTouchEvent(true)
			MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> rv.parent?.requestDisallowInterceptTouchEvent(false)
		}
		return false
	}

	override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) = Unit

	override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) = Unit
}
