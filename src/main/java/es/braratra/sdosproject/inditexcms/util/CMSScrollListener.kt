package es.braratra.sdosproject.inditexcms.util

import androidx.annotation.NonNull
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import es.braratra.sdosproject.inditexcms.entities.bo.CMSWidgetBO
import es.braratra.sdosproject.inditexcms.ui.adapter.CMSHomeDataAdapter
import es.braratra.sdosproject.inditexcms.ui.layoutmanager.StackLayoutManager
import es.braratra.sdosproject.inditexcms.ui.widget.CMSPagerSnapHelper

/**
 * Custom scroll listener for CMS RecyclerViews.
 *
 * Keeps track of the currently snapped widget in the list while the vertical slider is active.
 *
 * Key responsibilities:
 * - Detects when the visible widgets switch between pager-snap and free scrolling.
 * - Identifies the currently active widget when scrolling stops.
 * - Notifies external components via [CMSScrollListenerCallback] for scroll events.
 */
class CMSScrollListener(
    private val  pagerSnapHelper: CMSPagerSnapHelper,
    private val listener: CMSScrollListenerCallback?,
    var isActiveVerticalSlider: Boolean,
): RecyclerView.OnScrollListener() {

    /**
     * A private copy set through setWidgets. While it is null, every layout counts as pager-snap.
     */
    private var widgets: List<CMSWidgetBO>? = null
    private var lastStatusPagerSnap = false

    override fun onScrolled(@NonNull recyclerView: RecyclerView, dx: Int, dy: Int) {
        listener?.onScrolled(recyclerView, dx, dy)
    }

    override fun onScrollStateChanged(@NonNull recyclerView: RecyclerView, newState: Int) {
        if (isActiveVerticalSlider) {
            // The callback fires only when the pager-snap status flips, not on every scroll-state
            // change.
            isPagerSnap(recyclerView).let {
                if (it != lastStatusPagerSnap) {
                    lastStatusPagerSnap = it
                    listener?.isChangedPagerSnap(it)
                }
            }

            // The snapped widget is reported only once scrolling stops, and never for
            // StackLayoutManager.
            if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                recyclerView.layoutManager !is StackLayoutManager) {
                val snapPosition = pagerSnapHelper.getSnapPosition(recyclerView)
                if (snapPosition != RecyclerView.NO_POSITION) {
                    val cmsWidget = getCmsWidget(snapPosition, recyclerView)
                    listener?.onCmsWidgetChanged(
                            OnCmsWidgetChangedParams(
                                    snapPosition,
                                    cmsWidget,
                                    getAmountOfWidgets(recyclerView))
                    )
                }
            }
        }
        // The external state callback runs on every state change, after the snap handling, whether
        // or not the vertical slider is active.
        super.onScrollStateChanged(recyclerView, newState)

        listener?.onScrollStateChanged(recyclerView, newState)
    }

    private fun isPagerSnap(@NonNull recyclerView: RecyclerView): Boolean {
        // Without a LinearLayoutManager the list is treated as pager-snap.
        val manager = (recyclerView.layoutManager as? LinearLayoutManager) ?: return true
        val firstVisibleItemPosition = manager.findFirstVisibleItemPosition()
        val lastVisibleItemPosition = manager.findLastVisibleItemPosition()

        // Positions that would make subList throw discard the widgets, so the result defaults to
        // true. These are no visible item, a reversed range, or a last position at or beyond
        // the number of widgets.
        val widgets: List<CMSWidgetBO>? = if (
            this.widgets != null &&
            (firstVisibleItemPosition < 0
                    || firstVisibleItemPosition > lastVisibleItemPosition
                    || lastVisibleItemPosition >= (this.widgets?.size ?: 0))
        ) null else this.widgets

        // Pager-snap holds only when every visible widget uses the vertical slider layout mode.
        return widgets?.subList(firstVisibleItemPosition, lastVisibleItemPosition + 1)
            ?.all { it.isLayoutModeVerticalSlider } ?: true
    }

    fun setWidgets(widgets: List<CMSWidgetBO>) {
        // Copied so that later changes to the caller's list do not affect the visibility checks.
        this.widgets = ArrayList(widgets)
    }

    interface CMSScrollListenerCallback {
        fun onCmsWidgetChanged(params: OnCmsWidgetChangedParams)
        fun onImageSliderWidgetChanged(widget: CMSWidgetBO)
        fun onMaxVerticalScrollBeforeSnappingReached()
        fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int)
        fun isChangedPagerSnap(isPagerSnap: Boolean)
        fun onPostSnapping() {}
        fun onScrollStateChanged(recyclerView: RecyclerView, state: Int) {}
    }

    private fun getCmsWidget(position: Int, recyclerView: RecyclerView?): CMSWidgetBO? {
        if(position == RecyclerView.NO_POSITION) return null
        // Null when the adapter is not a CMSHomeDataAdapter.
        val adapter: CMSHomeDataAdapter? = recyclerView?.adapter as? CMSHomeDataAdapter
        return adapter?.getItem(position)
    }

    private fun getAmountOfWidgets(recyclerView: RecyclerView?): Int{
        return recyclerView?.adapter?.itemCount ?: 0
    }

}
