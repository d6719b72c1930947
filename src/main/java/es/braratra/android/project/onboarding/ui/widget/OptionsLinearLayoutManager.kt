/*
 * A linear layout manager that keeps the given orientation and reverse flag but swaps the default
 * smooth scroller for OptionsLinearScroller.
 */
package es.braratra.android.project.onboarding.ui.widget

import android.content.Context

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

internal class OptionsLinearLayoutManager(context: Context?, orientation: Int, reverse: Boolean) :
    LinearLayoutManager(context, orientation, reverse) {

    override fun smoothScrollToPosition(
        recyclerView: RecyclerView,
        state: RecyclerView.State?,
        position: Int,
    ) {
        // The scroller is created per call and given the target before starting, so repeated calls
        // replace the running scroll rather than queueing.
        val smoothScroller = OptionsLinearScroller(recyclerView.context)
        smoothScroller.targetPosition = position
        startSmoothScroll(smoothScroller)
    }
}
