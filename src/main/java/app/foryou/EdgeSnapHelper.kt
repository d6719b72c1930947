/*
 * Smooth scroller whose horizontal offset moves a target view, with its decorations and margins,
 * inside the RecyclerView's padded content area.
 */
package app.foryou

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

class EdgeSnapHelper(context: Context) : LinearSmoothScroller(context) {

    override fun calculateDxToMakeVisible(view: View, direction: Int): Int {
        val layoutManager = layoutManager ?: return 0
        val layoutParams = view.layoutParams as RecyclerView.LayoutParams
        val leftMargin = layoutManager.getDecoratedLeft(view) - layoutParams.leftMargin
        val rightMargin = layoutManager.getDecoratedRight(view) + layoutParams.rightMargin
        val leftPadding = layoutManager.paddingLeft
        val rightPadding = layoutManager.width - layoutManager.paddingRight

        // The last argument acts as the snap preference: with snap-to-start, a view edge at 40 and
        // left padding 16 give an offset of -24.
        return calculateDtToFit(
            leftMargin,
            rightMargin,
            leftPadding,
            rightPadding,
            direction
        )
    }

}
