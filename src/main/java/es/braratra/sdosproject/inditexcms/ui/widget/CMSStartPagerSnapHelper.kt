/*
 * Snaps carousel items to the start edge of the RecyclerView instead of its center. findSnapView
 * picks the child whose decorated start is nearest the start padding, but once the last item is
 * completely visible it picks the child whose end is nearest the end padding.
 * calculateDistanceToFinalSnap then measures how far that child's start is from the padded start
 * on each scrollable axis. In horizontal lists it also adds the decoration width of the previous
 * item on the side facing the target. Orientation helpers are created lazily and cached.
 */
package es.braratra.sdosproject.inditexcms.ui.widget

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import es.braratra.sdosproject.inditexcms.util.ViewUtils

class CMSStartPagerSnapHelper : CMSPagerSnapHelper() {
    private var verticalHelper: OrientationHelper? = null
    private var horizontalHelper: OrientationHelper? = null
    /**
     * Scratch state for the horizontal distance calculation; each call overwrites it before
     * reading it.
     */
    private var previousView: View? = null

    override fun calculateDistanceToFinalSnap(
        layoutManager: RecyclerView.LayoutManager,
        targetView: View
    ): IntArray {

        // Index 0 holds the x distance and index 1 the y distance; an axis the layout manager
        // cannot scroll gets 0.
        val out = IntArray(2)
        out[0] = getDistanceToStartForHorizontalScroll(layoutManager, targetView)
        out[1] = getDistanceToStartForVerticalScroll(layoutManager, targetView)

        return out

    }

    override fun findSnapView(layoutManager: RecyclerView.LayoutManager?): View? {
        if (layoutManager == null) return null
        // The cached helpers stay bound to whichever layout manager was passed on first use.
        return if (layoutManager.canScrollHorizontally()) {
            horizontalHelper(layoutManager)
        } else {
            verticalHelper(layoutManager)
        }.let { orientationHelper ->
            if (layoutManager is LinearLayoutManager &&
                layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.itemCount - 1
            ) {
                findLastView(layoutManager, orientationHelper)
            } else {
                findFirstView(layoutManager, orientationHelper)
            }
        }
    }

    private fun horizontalHelper(layoutManager: RecyclerView.LayoutManager): OrientationHelper? {
        // Creates the helper only on the first call, then reuses the stored one.
        return horizontalHelper ?: OrientationHelper
            .createHorizontalHelper(layoutManager).apply { horizontalHelper = this }
    }

    private fun verticalHelper(layoutManager: RecyclerView.LayoutManager): OrientationHelper? {
        return verticalHelper ?: OrientationHelper
            .createVerticalHelper(layoutManager).apply { verticalHelper = this }
    }

    private fun getDistanceToStartForVerticalScroll(
        layoutManager: RecyclerView.LayoutManager,
        targetView: View
    ): Int {
        return if (!layoutManager.canScrollVertically()) {
            0
        } else distanceToStart(
            targetView,
            verticalHelper(layoutManager)
        )
    }

    private fun getDistanceToStartForHorizontalScroll(
        layoutManager: RecyclerView.LayoutManager,
        targetView: View
    ): Int {
        return if (!layoutManager.canScrollHorizontally()) {
            0
        } else {
            // The item before the target; this is -1 for the first item, which skips the
            // decoration adjustment.
            val position = layoutManager.getPosition(targetView) - 1
            previousView = layoutManager.findViewByPosition(position)
            distanceToStart(
                targetView,
                horizontalHelper(layoutManager),
                if (position >= 0 && previousView != null) {
                    // In RTL the previous item sits to the right of the target, so its left
                    // decoration faces it; in LTR its right decoration does.
                    if (ViewUtils.isRtlDirection(targetView.context)) {
                        layoutManager.getLeftDecorationWidth(previousView!!)
                    } else {
                        layoutManager.getRightDecorationWidth(previousView!!)
                    }
                } else 0
            ).also {
                // Records the target as the latest view measured.
                previousView = targetView
            }
        }
    }

    private fun distanceToStart(
        targetView: View,
        helper: OrientationHelper?,
        previousViewDecorationSize: Int = 0
    ): Int {
        // Example: a decorated start of 120, start padding of 16 and previous decoration of 8 give
        // 112 pixels to scroll; a null helper gives 0.
        return helper?.getDecoratedStart(targetView)?.minus(helper.startAfterPadding)
            ?.plus(previousViewDecorationSize) ?: 0
    }

    private fun findFirstView(
        layoutManager: RecyclerView.LayoutManager?,
        helper: OrientationHelper?
    ): View? {
        var closestView: View? = null

        if (layoutManager == null) return null
        val childCount = layoutManager.childCount
        if (childCount == 0) {
            return null
        }

        // Requires a non-null helper; findSnapView always passes one created by horizontalHelper
        // or verticalHelper.
        val start = helper!!.startAfterPadding
        var absClosest = Int.MAX_VALUE

        // Scans the attached children and keeps the first whose decorated start is nearest the
        // start padding, so ties go to the lower child index.
        for (i in 0 until childCount) {
            val child = layoutManager.getChildAt(i)
            val childStart = helper.getDecoratedStart(child)
            val absDistance = Math.abs(childStart - start)

            if (absDistance < absClosest) {
                absClosest = absDistance
                closestView = child
            }
        }

        return closestView
    }

    private fun findLastView(
        layoutManager: RecyclerView.LayoutManager?,
        helper: OrientationHelper?
    ): View? {
        var closestView: View? = null

        if (layoutManager == null) return null
        val childCount = layoutManager.childCount
        if (childCount == 0) {
            return null
        }

        // Mirrors findFirstView against the end padding. Example: child ends of 300 and 410 with
        // an end of 400 select the second child (distance 10 versus 100).
        val end = helper!!.endAfterPadding
        var absClosest = Int.MAX_VALUE

        for (i in 0 until childCount) {
            val child = layoutManager.getChildAt(i)
            val childEnd = helper.getDecoratedEnd(child)
            val absDistance = Math.abs(childEnd - end)

            if (absDistance < absClosest) {
                absClosest = absDistance
                closestView = child
            }
        }

        return closestView
    }
}
