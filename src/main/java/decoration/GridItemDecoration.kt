package decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Even gaps between the cells of a grid of [spanCount] columns. */
class GridItemDecoration(private val spanCount: Int, private val spacingPx: Int = 16) : RecyclerView.ItemDecoration() {
	override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
		val position = parent.getChildAdapterPosition(view)
		if (position == RecyclerView.NO_POSITION) return
		val column = position % spanCount
		outRect.left = spacingPx - column * spacingPx / spanCount
		outRect.right = (column + 1) * spacingPx / spanCount
		outRect.bottom = spacingPx
		if (position < spanCount) outRect.top = spacingPx
	}
}
