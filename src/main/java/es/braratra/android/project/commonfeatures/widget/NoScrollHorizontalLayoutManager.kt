/*
 * A horizontal LinearLayoutManager that reports it cannot scroll horizontally, so the RecyclerView
 * ignores horizontal touch drags. smoothScrollToPosition instead starts a single, reused
 * EdgeSnapHelper scroll aimed at the requested position.
 */
package es.braratra.android.project.commonfeatures.widget

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.foryou.EdgeSnapHelper

class NoScrollHorizontalLayoutManager(context: Context) :
    LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {
    override fun canScrollHorizontally() = false

    private var smoothScroller: EdgeSnapHelper? = null

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
        // The helper is created once on first use from the RecyclerView's context; later calls
        // only give it a new target position.
        if (smoothScroller == null) smoothScroller = EdgeSnapHelper(recyclerView.context)
        smoothScroller?.targetPosition = position
        this.startSmoothScroll(smoothScroller)
    }
}
