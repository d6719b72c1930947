/*
 * A grid layout manager that routes every smooth scroll through OptionsGridScroller, so the scroll
 * speed follows that scroller's fixed per-inch timing.
 */
package es.braratra.android.project.onboarding.ui.widget

import android.content.Context

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

internal class OptionsGridLayout(context: Context?, spanCount: Int) :
    GridLayoutManager(context, spanCount) {

    override fun smoothScrollToPosition(
        recyclerView: RecyclerView,
        state: RecyclerView.State?,
        position: Int,
    ) {
        // A new scroller is built per call; the target position must be set before
        // startSmoothScroll so it knows where to stop.
        val smoothScroller = OptionsGridScroller(recyclerView.context)
        smoothScroller.targetPosition = position
        startSmoothScroll(smoothScroller)
    }
}
