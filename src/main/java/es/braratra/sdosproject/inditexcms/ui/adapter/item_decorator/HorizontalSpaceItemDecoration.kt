/*
 * Gives each RecyclerView item horizontal offsets: half the separation on each inner side, plus
 * optional outer margins on the first and last items, mirrored for right-to-left layouts.
 * getItemOffsets finds the adapter position, setHorizontalMargins picks the values for it, and
 * setHorizontalMarginsRtlSupport writes them into outRect.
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
class HorizontalSpaceItemDecoration @JvmOverloads constructor(private val separationDimensionInPixels: Int,
                                         private val marginLeftFirstItem: Int = 0,
                                         private val marginEndLastItem: Int = 0) : RecyclerView.ItemDecoration() {

    companion object{
        private const val FIRST_ITEM = 0
    }

    override fun getItemOffsets(outRect: Rect, view: View, recyclerView: RecyclerView, state: RecyclerView.State) {

        recyclerView.adapter?.let { adapter ->
            val position = recyclerView.getChildAdapterPosition(view)

            // Views with no adapter position get the default offsets; with no adapter at all,
            // outRect is left as it was passed in.
            if (position == RecyclerView.NO_POSITION) {
                super.getItemOffsets(outRect, view, recyclerView, state)
            } else {
                val context = recyclerView.context
                setHorizontalMargins(context, outRect, position, adapter.itemCount)
            }
        }
    }

    private fun setHorizontalMargins(context: Context, outRect: Rect, posItem: Int, countElements: Int){

        // Integer division: a separation of 15 gives 7 per side, so neighbours end up 14 pixels
        // apart.
        val halfMargin = separationDimensionInPixels /2


        // FIRST_ITEM is checked first, so a lone item gets the first-item margins and never
        // marginEndLastItem.
        when (posItem) {
            FIRST_ITEM ->  setHorizontalMarginsRtlSupport(context, outRect, marginLeftFirstItem, halfMargin)
            countElements - 1 -> setHorizontalMarginsRtlSupport(context, outRect, halfMargin, marginEndLastItem)
            else -> setHorizontalMarginsRtlSupport(context, outRect, halfMargin, halfMargin)
        }
    }

    private fun setHorizontalMarginsRtlSupport(context: Context, outRect: Rect, left: Int, right: Int){
        if(ViewUtils.isRtlDirection(context)){
            // When left is zero or less, right is used on both sides: a first item with margin 0
            // and half 8 gets 8 and 8, while a last item with end margin 0 gets right 8 and left
            // 0.
            outRect.right = if(left > 0) left else right
            outRect.left = right
        } else {
            outRect.left = left
            outRect.right = right
        }
    }

}
