package es.braratra.sdosproject.inditexcms.util

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import es.braratra.sdosproject.inditexcms.ui.widget.CMSPagerSnapHelper

/**
 * Scroll listener for handling snapping events in RecyclerView with pagination.
 *
 * This class extends [RecyclerView.OnScrollListener] to detect scrolling behaviors and notify
 * about changes in the current snap position. It supports two modes of notifying snap events:
 * - When scrolling occurs.
 * - When the scroll state becomes idle.
 *
 * @property snapHelper The [SnapHelper] used for snapping.
 * @property behavior Determines when the snap event notification is triggered. Defaults to [Behavior.NOTIFY_ON_SCROLL].
 * @property onSnapPositionChangeListener Optional listener to notify when the snap position changes.
 */
class CMSSnapOnScrollListener(
    private val snapHelper: SnapHelper,
    var behavior: Behavior = Behavior.NOTIFY_ON_SCROLL,
    var onSnapPositionChangeListener: OnSnapPositionChangeListener? = null,
) : RecyclerView.OnScrollListener() {

    /**
     * Starts as NO_POSITION, so the first real snap position always triggers a notification.
     */
    private var snapPosition = RecyclerView.NO_POSITION
    /**
     * In idle mode only the change to SCROLL_STATE_IDLE is checked, so positions passed during a
     * fling are not reported.
     */
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (behavior == Behavior.NOTIFY_ON_SCROLL_STATE_IDLE && newState == RecyclerView.SCROLL_STATE_IDLE) {
            maybeNotifySnapPositionChange(recyclerView)
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (behavior == Behavior.NOTIFY_ON_SCROLL) {
            maybeNotifySnapPositionChange(recyclerView)
        }
    }

    private fun maybeNotifySnapPositionChange(recyclerView: RecyclerView) {
        // Only CMSPagerSnapHelper is queried, so any other SnapHelper never notifies.
        if (snapHelper is CMSPagerSnapHelper) {
            val snapPosition = snapHelper.getSnapPosition(recyclerView)
            val snapPositionChanged = this.snapPosition != snapPosition
            if (snapPositionChanged) {
                onSnapPositionChangeListener?.onSnapPositionChange(snapPosition)
                // Stored even when no listener is set, so a listener attached later is told only
                // of the next change.
                this.snapPosition = snapPosition
            }
        }
    }

    interface OnSnapPositionChangeListener {
        fun onSnapPositionChange(position: Int)
    }

    enum class Behavior {
        NOTIFY_ON_SCROLL,
        NOTIFY_ON_SCROLL_STATE_IDLE,
    }
}
