package es.braratra.sdosproject.inditexcms.ui.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import es.braratra.sdosproject.inditexcms.entities.bo.CMSWidgetBO
import es.braratra.sdosproject.inditexcms.initializer.CMS
import es.braratra.sdosproject.inditexcms.ui.adapter.holders.CMSBaseHolder
import es.braratra.sdosproject.inditexcms.ui.adapter.holders.CMSBaseHolderListener
import es.braratra.sdosproject.inditexcms.ui.adapter.holders.CMSTextHolder

/**
 * Adapter used to populate a marquee slice content.
 *
 * @param listener to notify of changes
 * @see CMSSlideMarqueeDiffCallback
 */
class CMSSliceMarqueeAdapter(
    private val listener: CMSBaseHolderListener? = null
) : ListAdapter<CMSWidgetBO, RecyclerView.ViewHolder>(CMSSlideMarqueeDiffCallback()) {

    /**
     * A RecyclerView to loop the elements continuously requires a fake size to fake the scroll,
     * which internally is converted to fit in the real size.
     * We return a large number to ensure the user does not reach the end in a regular use case.
     */
    override fun getItemCount(): Int = if (currentList.isEmpty()) 0 else FAKE_SIZE

    /**
     * The view type comes from the real item, so a repeated item keeps the same type at every fake
     * position.
     */
    override fun getItemViewType(position: Int): Int =
        CMS.holderFactory.getItemViewType(currentList[calculateRealPosition(position)])

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        with(CMS.holderFactory.getViewHolder(parent, viewType, listener)) {
            // Text items in the marquee size to their content instead of a fixed width.
            if (this is CMSTextHolder) forceWrapContent = true
            return this
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as CMSBaseHolder).bindViewHolder(
            currentList[calculateRealPosition(position)],
            holder.itemView.context,
            null,
            null,
            0
        )
    }

    /**
     * Maps a fake position onto the submitted list. For example, position 10 with 4 items gives 2.
     */
    private fun calculateRealPosition(position: Int): Int = position % currentList.size
}

// FAKE_SIZE = Short.MAX_VALUE
private const val FAKE_SIZE = 32767
