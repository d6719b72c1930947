package decoration

import android.graphics.Rect
import android.view.View
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.RecyclerView

/** Spaces a list's items by the given dimensions: half of each on every side of an item. */
class GridItemDecoration(
    @DimenRes private val horizontalSpace: Int,
    @DimenRes private val verticalSpace: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val horizontal = view.resources.getDimensionPixelSize(horizontalSpace) / 2
        val vertical = view.resources.getDimensionPixelSize(verticalSpace) / 2
        outRect.set(horizontal, vertical, horizontal, vertical)
    }
}
