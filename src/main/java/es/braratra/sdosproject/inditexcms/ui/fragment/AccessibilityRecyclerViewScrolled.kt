package es.braratra.sdosproject.inditexcms.ui.fragment

import androidx.recyclerview.widget.RecyclerView
import es.braratra.sdosproject.inditexcms.util.requestAccessibility

/**
 * Once the list stops scrolling, moves accessibility focus to the item at [position] and stops
 * listening.
 */
class AccessibilityRecyclerViewScrolled(
    private val layoutManager: RecyclerView.LayoutManager,
    private val position: Int
) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            recyclerView.removeOnScrollListener(this)
            requestAccessibility(layoutManager.findViewByPosition(position))
        }
    }
}
