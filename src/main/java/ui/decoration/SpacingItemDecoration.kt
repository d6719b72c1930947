/*
 * Spaces RecyclerView items by resolving dimension resources to pixel offsets for each item as it
 * is laid out.
 */
package ui.decoration

import android.graphics.Rect
import android.view.View

import androidx.annotation.DimenRes
import androidx.recyclerview.widget.RecyclerView

/**
 * Adds [spacing] to the right of every item and [edgeSpacing] to the left of the first one.
 */
class SpacingItemDecoration(
    @DimenRes val spacing: Int = 0,
    @DimenRes val edgeSpacing: Int = 0
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // Without an adapter there is no item count to check, so the offsets stay untouched.
        val adapter = parent.adapter ?: return

        val index = parent.getChildAdapterPosition(view)

        // A view with no adapter position, such as one being removed, gets the default offsets.
        if (index < 0) {
            super.getItemOffsets(outRect, view, parent, state)
            return
        }

        // A spacing of 0 means no resource; a non-zero value is resolved to pixels on every call.
        val rightSpacing = if (index < adapter.itemCount && spacing > 0)
            parent.context.resources.getDimensionPixelOffset(spacing)
        else
            0

        if (rightSpacing > 0) {
            // Edge spacing applies only together with right spacing, so it is ignored when spacing
            // is 0.
            if (index == 0 && edgeSpacing > 0) {
                outRect.left = parent.context.resources.getDimensionPixelOffset(edgeSpacing)
            }

            outRect.right = rightSpacing
        } else {
            super.getItemOffsets(outRect, view, parent, state)
        }
    }
}
