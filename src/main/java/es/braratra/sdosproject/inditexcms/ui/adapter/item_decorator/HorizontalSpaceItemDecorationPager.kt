/*
 * Spaces paged carousel items the same way as the plain horizontal decoration and also changes
 * each item view's layout width. When the first or last item still has width widthItem, its width
 * shrinks by that edge's margin. A middle item that was shrunk this way, as happens when a view is
 * reused at another position, is set back to widthItem. Positions come from
 * getChildAdapterPosition, and the right-to-left mirroring matches the non-pager decoration.
 */
package es.braratra.sdosproject.inditexcms.ui.adapter.item_decorator

import android.content.Context
import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import es.braratra.sdosproject.inditexcms.util.ViewUtils

/**
 * This item decorator adds equal space to the left and right of all the child elements, without
 * forgetting the items of the first and last column.
 */
class HorizontalSpaceItemDecorationPager @JvmOverloads constructor(private val separationDimensionInPixels: Int,
                                              private val marginLeftFirstItem: Int = 0,
                                              private val marginEndLastItem: Int = 0,
                                              private val widthItem: Int = 0) : RecyclerView.ItemDecoration() {

    companion object{
        private const val FIRST_ITEM = 0
    }

    override fun getItemOffsets(outRect: Rect, view: View, recyclerView: RecyclerView, state: RecyclerView.State) {

        recyclerView.adapter?.let { adapter ->
            val position = recyclerView.getChildAdapterPosition(view)

            if (position == RecyclerView.NO_POSITION) {
                super.getItemOffsets(outRect, view, recyclerView, state)
            } else {
                val context = recyclerView.context
                setHorizontalMargins(context, view, outRect, position, adapter.itemCount)
            }
        }
    }

    private fun setHorizontalMargins(context: Context, view: View, outRect: Rect, posItem: Int, countElements: Int){
        val halfMargin = separationDimensionInPixels /2
        val params = view.layoutParams

        when (posItem) {
            FIRST_ITEM ->  {
                // Width shrinks only when it equals widthItem exactly, so a view that is already
                // reduced is not shrunk twice: with widthItem 300 and a first margin of 20, the
                // width becomes 280.
                if(widthItem == params.width) {
                    params.width -= marginLeftFirstItem
                    view.layoutParams = params
                }
                setHorizontalMarginsRtlSupport(context, outRect, marginLeftFirstItem, halfMargin)
            }
            countElements - 1 -> {
                if(widthItem == params.width) {
                    params.width -= marginEndLastItem
                    view.layoutParams = params
                }
                setHorizontalMarginsRtlSupport(context, outRect, halfMargin, marginEndLastItem)
            }
            else -> {
                // Restores reused views: with widthItem 300 and margins of 20 and 30, a middle
                // item at 280 or 270 goes back to 300, and any other width is left alone.
                if(widthItem != params.width &&
                        (params.width == widthItem - marginLeftFirstItem || params.width == widthItem - marginEndLastItem)) {
                    params.width = widthItem
                    view.layoutParams = params
                }
                setHorizontalMarginsRtlSupport(context, outRect, halfMargin, halfMargin)
            }
        }
    }

    private fun setHorizontalMarginsRtlSupport(context: Context, outRect: Rect, left: Int, right: Int){
        // In right-to-left layouts the sides swap, and a left value of zero or less puts the right
        // value on both sides.
        if(ViewUtils.isRtlDirection(context)){
            outRect.right = if(left > 0) left else right
            outRect.left = right
        } else {
            outRect.left = left
            outRect.right = right
        }
    }

}
