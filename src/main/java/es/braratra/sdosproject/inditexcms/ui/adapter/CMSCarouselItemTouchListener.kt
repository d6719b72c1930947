/*
 * Feeds each intercepted touch event to a gesture detector that switches whether the
 * RecyclerView's parent may intercept touches. A down event blocks the parent. During a scroll, a
 * mostly horizontal step lets the parent intercept again, and a vertical step of more than 10
 * pixels blocks it. The listener never consumes events, so the RecyclerView still handles them
 * itself.
 */
package es.braratra.sdosproject.inditexcms.ui.adapter

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import java.lang.ref.WeakReference

import kotlin.math.abs

class CMSCarouselItemTouchListener(recyclerView: RecyclerView?):
    RecyclerView.OnItemTouchListener {

    /**
     * Held weakly; once the view is collected, each parent request does nothing.
     */
    private val weakRecyclerView = WeakReference(recyclerView)
    private val gestureDetector =
        GestureDetector(recyclerView?.context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onDown(e: MotionEvent): Boolean {
                (weakRecyclerView.get()?.parent as? ViewGroup)?.requestDisallowInterceptTouchEvent(true)
                return super.onDown(e)
            }

            override fun onScroll(
                e1: MotionEvent?,
                e2: MotionEvent?,
                distanceX: Float,
                distanceY: Float
            ): Boolean {
                // For example, a step of 12 horizontally and 5 vertically releases the parent, 3
                // and 15 blocks it, and 3 and 8 changes nothing.
                if (abs(distanceX) > abs(distanceY)) {
                    (weakRecyclerView.get()?.parent as? ViewGroup)?.requestDisallowInterceptTouchEvent(false)
                } else if (abs(distanceY) > 10) {
                    (weakRecyclerView.get()?.parent as? ViewGroup)?.requestDisallowInterceptTouchEvent(true)
                }
                return super.onScroll(e1, e2, distanceX, distanceY)
            }
        })

    override fun onInterceptTouchEvent(recyclerView: RecyclerView, motionEvent: MotionEvent): Boolean {
        gestureDetector.onTouchEvent(motionEvent)
        return false
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}

}
