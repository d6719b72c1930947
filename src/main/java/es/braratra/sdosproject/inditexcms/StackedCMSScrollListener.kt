package es.braratra.sdosproject.inditexcms

import androidx.recyclerview.widget.RecyclerView
import es.braratra.sdosproject.inditexcms.entities.bo.CMSWidgetBO
import es.braratra.sdosproject.inditexcms.ui.adapter.CMSHomeDataAdapter
import es.braratra.sdosproject.inditexcms.ui.layoutmanager.StackLayoutManager
import es.braratra.sdosproject.inditexcms.util.CMSScrollListener
import es.braratra.sdosproject.inditexcms.util.OnCmsWidgetChangedParams

/**
 * Scroll listener that manages snapping for a [StackLayoutManager]
 * @param listener to notify the status of snapping
 */
internal class StackedCMSScrollListener(private val listener: CMSScrollListener.CMSScrollListenerCallback?) :
    RecyclerView.OnScrollListener() {

    /**
     * Accumulated vertical distance scrolled, used to stop scrolling before snapping
     */
    private var maxDistanceScrollCounter: Int = 0

    /**
     * Accumulated vertical distance scrolled since the last scroll state change
     */
    private var maxUpdateScrollCounter: Int = 0
    /**
     * Last position notified to the listener, to avoid notifying the same position twice
     */
    private var lastNotifiedPosition: Int = 0

    /**
     * Returns the [CMSWidgetBO] at the given adapter position, or null if it is not available
     *
     * @param position The adapter position of the widget
     */
    private fun getCmsWidget(position: Int, recyclerView: RecyclerView?): CMSWidgetBO? {
        val adapter = recyclerView?.adapter
        return if (recyclerView != null &&
            position != RecyclerView.NO_POSITION &&
            adapter is CMSHomeDataAdapter
        ) {
            adapter.getItem(position)
        } else null
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // This runs on both SETTLING and IDLE, so a fling can run the snap logic twice. Only
        // active dragging skips it.
        if (newState != RecyclerView.SCROLL_STATE_DRAGGING) {
            if (recyclerView.layoutManager is StackLayoutManager) {

                maxDistanceScrollCounter = 0
                maxUpdateScrollCounter = 0

                val manager = (recyclerView.layoutManager as? StackLayoutManager)
                // A null snap target falls back to position 0.
                val position = manager?.snapTargetPosition?.toInt() ?: 0

                // Get the widget at the snap target position
                val widgetWrapperSelected = getCmsWidget(position, recyclerView)

                // lastNotifiedPosition starts at 0, so no change is reported until the target
                // first moves off position 0.
                if (lastNotifiedPosition != position) {
                    // Notify changes
                    listener?.onCmsWidgetChanged(
                        OnCmsWidgetChangedParams(
                            position,
                            widgetWrapperSelected,
                            recyclerView.childCount
                        )
                    )

                    lastNotifiedPosition = position
                }

                // Snap to the target position
                manager?.snap {
                    listener?.onPostSnapping()
                }
            }
        }

        super.onScrollStateChanged(recyclerView, newState)
        // The callback receives the new state after the snap has been requested.
        listener?.onScrollStateChanged(recyclerView, newState)
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        if (recyclerView.layoutManager is StackLayoutManager) {
            // dy is signed, so opposite scrolls cancel out. 600 then 400 down reaches 1000 and
            // stops the scroll, while 600 down then 400 up leaves 200.
            maxDistanceScrollCounter += dy
            maxUpdateScrollCounter += dy
            if (Math.abs(maxDistanceScrollCounter) >= MAX_VERTICAL_SCROLL_VALUE_IN_STICKY_ANIMATION) {
                recyclerView.stopScroll()
                listener?.onMaxVerticalScrollBeforeSnappingReached()
                // Only the distance counter restarts here. The update counter keeps accumulating
                // until the next state change.
                maxDistanceScrollCounter = 0
            }
        }
        listener?.onScrolled(recyclerView, dx, dy)
    }


    companion object {

        private const val MAX_VERTICAL_SCROLL_VALUE_IN_STICKY_ANIMATION = 1000f

    }

}
