package media

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Room after a flash videos list's last row, so the last video can scroll up to the top like the others. */
class CustomItemDecoration : RecyclerView.ItemDecoration() {
	override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
		val position = parent.getChildAdapterPosition(view)
		if (position != RecyclerView.NO_POSITION && position == state.itemCount - 1) {
			outRect.bottom = (parent.height - view.height).coerceAtLeast(0)
		}
	}
}
