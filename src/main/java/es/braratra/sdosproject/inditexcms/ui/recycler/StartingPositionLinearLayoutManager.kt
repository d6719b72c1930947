package es.braratra.sdosproject.inditexcms.ui.recycler

import android.content.Context
import android.os.Parcelable

import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import es.braratra.sdosproject.inditexcms.entities.bo.CMSBaseWidgetCarouselBO

/** LinearLayoutManager that scrolls to a pending position and offset on the next layout pass. */
class StartingPositionLinearLayoutManager(context: Context?) : LinearLayoutManager(context) {

    var pendingScrollPosition: Int = 0

    var pendingScrollOffset: Int = 0

    /** Milliseconds per pixel of a smooth scroll; 0 keeps the platform speed. */
    private var scrollSpeed: Float = 0f

    /**
     * A carousel's manager: its orientation and direction, and the speed of its smooth scrolls.
     */
    constructor(context: Context?, orientation: Int, scrollSpeed: Float, fxSlide: CMSBaseWidgetCarouselBO.FxSlide, reverseLayout: Boolean) : this(context) {
        this.orientation = orientation
        this.reverseLayout = reverseLayout
        this.scrollSpeed = scrollSpeed
    }

    /** The list opens at [position], [offset] pixels from the start, on its next layout. */
    fun setTargetStartPos(position: Int, offset: Int) {
        pendingScrollPosition = position
        pendingScrollOffset = offset
    }

    override fun smoothScrollToPosition(recyclerView: RecyclerView?, state: RecyclerView.State?, position: Int) {
        if (scrollSpeed <= 0f || recyclerView == null) {
            super.smoothScrollToPosition(recyclerView, state, position)
            return
        }
        startSmoothScroll(object : LinearSmoothScroller(recyclerView.context) {
            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float = scrollSpeed
        }.apply { targetPosition = position })
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State) {
        // -1 marks no pending scroll. Waiting for itemCount > 0 keeps the position from being
        // applied to an empty list. The defaults of 0 scroll the first filled layout to the top.
        if (pendingScrollPosition != -1 && state.itemCount > 0) {
            scrollToPositionWithOffset(pendingScrollPosition, pendingScrollOffset)
            // Cleared so the scroll applies once and later layouts keep the user's position.
            pendingScrollPosition = -1
            pendingScrollOffset = -1
        }

        super.onLayoutChildren(recycler, state)
    }

    override fun onRestoreInstanceState(parcelable: Parcelable?) {
        // Restored state takes over from any pending position.
        pendingScrollPosition = -1
        pendingScrollOffset = -1

        super.onRestoreInstanceState(parcelable)
    }
}
