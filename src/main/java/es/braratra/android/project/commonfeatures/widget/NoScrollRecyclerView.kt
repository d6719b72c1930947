/*
 * Blocks user touches on the list while it is moving by itself, so a smooth scroll or a fling
 * settle runs to its end.
 */
package es.braratra.android.project.commonfeatures.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

/**
 * Extends [RecyclerView].
 *
 * Consumes touch events while the list is smooth scrolling or settling.
 */
class NoScrollRecyclerView(context: Context, attrs: AttributeSet?) :
  RecyclerView(
      context, attrs,
      0
  ) {
  /**
   * Returning true takes the gesture from the child items during a smooth scroll or settle;
   * otherwise normal interception applies.
   */
  override fun onInterceptTouchEvent(motionEvent: MotionEvent): Boolean {
    return (layoutManager != null && layoutManager!!.isSmoothScrolling())
        || this.scrollState == SCROLL_STATE_SETTLING
        || super.onInterceptTouchEvent(motionEvent)
  }

  @SuppressLint("ClickableViewAccessibility")
  override fun onTouchEvent(motionEvent: MotionEvent): Boolean {
    // Consumed without reaching super, so a drag cannot stop or redirect the running scroll.
    if (layoutManager != null && layoutManager!!.isSmoothScrolling()) {
      return true
    }
    return this.scrollState == SCROLL_STATE_SETTLING || super.onTouchEvent(motionEvent)
  }
}
