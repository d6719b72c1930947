package decoration

import android.graphics.Rect
import android.view.View
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.RecyclerView

/** Spaces a grid's cells: [horizontal] and [vertical] margins around each, [edge] (a dimen or 0) at the list's start. */
class GridItemDecoration(
    @DimenRes private val horizontal: Int,
    @DimenRes private val vertical: Int,
    @DimenRes private val edge: Int,
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val resources = parent.context.resources
        val h = resources.getDimensionPixelOffset(horizontal)
        val v = resources.getDimensionPixelOffset(vertical)
        outRect.set(h / 2, v / 2, h / 2, v / 2)
        if (edge != 0 && parent.getChildAdapterPosition(view) == 0) outRect.left += resources.getDimensionPixelOffset(edge)
    }
}
