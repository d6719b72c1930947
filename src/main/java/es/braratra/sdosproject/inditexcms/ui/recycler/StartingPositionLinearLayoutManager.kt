package es.braratra.sdosproject.inditexcms.ui.recycler

import android.content.Context
import android.os.Parcelable

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** LinearLayoutManager that scrolls to a pending position and offset on the next layout pass. */
class StartingPositionLinearLayoutManager(context: Context?) : LinearLayoutManager(context) {

    var pendingScrollPosition: Int = 0

    var pendingScrollOffset: Int = 0


    override fun smoothScrollToPosition(recyclerView: RecyclerView?, state: RecyclerView.State?, position: Int) {
        super.smoothScrollToPosition(recyclerView, state, position)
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
