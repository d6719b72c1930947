package decoration

import android.graphics.Rect
import android.view.View
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.RecyclerView
import com.inditex.oyshotwu.R

/** Spaces a list's items by the given dimensions: half of each on every side of an item. */
class GridItemDecoration(
    @DimenRes private val horizontalSpace: Int,
    @DimenRes private val verticalSpace: Int
) : RecyclerView.ItemDecoration() {

    /** A grid of [spanCount] columns (the product lists): the same space between all cells. */
    constructor(spanCount: Int) : this(R.dimen.product_list_spacing, R.dimen.product_list_spacing)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val horizontal = view.resources.getDimensionPixelSize(horizontalSpace) / 2
        val vertical = view.resources.getDimensionPixelSize(verticalSpace) / 2
        outRect.set(horizontal, vertical, horizontal, vertical)
    }
}
