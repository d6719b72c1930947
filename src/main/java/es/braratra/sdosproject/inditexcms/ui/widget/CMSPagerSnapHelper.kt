/*
 * Adds a query for the adapter position of the view the snap helper would snap to, returning
 * NO_POSITION when there is no layout manager or no snap view.
 */
package es.braratra.sdosproject.inditexcms.ui.widget

import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

open class CMSPagerSnapHelper : PagerSnapHelper() {

    fun getSnapPosition(recyclerView: RecyclerView): Int {
        return recyclerView.layoutManager?.let { layoutManager ->
            findSnapView(layoutManager)?.let { snapView -> layoutManager.getPosition(snapView) }
        } ?: RecyclerView.NO_POSITION
    }
}
