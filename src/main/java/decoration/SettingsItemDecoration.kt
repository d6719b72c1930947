/*
 * Draws a one-pixel line along the bottom of each attached row, on top of the row's own content.
 */
package decoration

import android.graphics.Canvas
import android.graphics.Paint
import androidx.recyclerview.widget.RecyclerView

/** A hairline under each entry of the settings list. */
class SettingsItemDecoration : RecyclerView.ItemDecoration() {

    private val paint = Paint().apply { color = 0x1F000000 }

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            // The line is the row's own bottom pixel across its full width, because no item
            // offsets are added to make a gap.
            canvas.drawRect(child.left.toFloat(), child.bottom - 1f, child.right.toFloat(), child.bottom.toFloat(), paint)
        }
    }
}
