/*
 * Pads horizontal RecyclerView items: inner sides get half the margin each, so neighbours add up
 * to one full margin, and the list's two ends get the edge margin.
 */
package ui.decoration

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing of a horizontal list: [marginRes] between items, [edgeMarginRes] before the first and
 * after the last one.
 */
class HorizontalSpacingItemDecoration(
	context: Context?,
	@DimenRes marginRes: Int,
	@DimenRes edgeMarginRes: Int
) : RecyclerView.ItemDecoration() {

	/**
	 * With a null context both spacings fall back to 0.
	 */
	private val margin = context?.resources?.getDimensionPixelSize(marginRes) ?: 0
	private val edgeMargin = context?.resources?.getDimensionPixelSize(edgeMarginRes) ?: 0

	override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
		val position = parent.getChildAdapterPosition(view)
		// Views without an adapter position, such as ones being removed, are skipped.
		if (position == RecyclerView.NO_POSITION) return
		val last = (parent.adapter?.itemCount ?: 0) - 1
		// For example, with margin 16 and edgeMargin 24 in a three-item list: item 0 gets 24 left
		// and 8 right, item 1 gets 8 and 8, item 2 gets 8 and 24. A single item gets 24 on both
		// sides.
		outRect.left = if (position == 0) edgeMargin else margin / 2
		outRect.right = if (position == last) edgeMargin else margin / 2
	}
}
