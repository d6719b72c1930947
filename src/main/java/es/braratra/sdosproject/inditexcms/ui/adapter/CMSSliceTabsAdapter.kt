package es.braratra.sdosproject.inditexcms.ui.adapter

import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import es.braratra.sdosproject.inditexcms.entities.bo.CMSWidgetBO
import es.braratra.sdosproject.inditexcms.initializer.CMS
import es.braratra.sdosproject.inditexcms.ui.adapter.holders.CMSBaseHolder
import es.braratra.sdosproject.inditexcms.ui.adapter.holders.CMSBaseHolderListener

/**
 * [CMSSliceTabsAdapter] Adapter for slide tabs. It uses [CMS] tool to display the page content.
 * @param listener [CMSBaseHolderListener] to handle callback actions in the slider tab.
 */
class CMSSliceTabsAdapter(private val listener: CMSBaseHolderListener? = null) :
    ListAdapter<CMSWidgetBO, RecyclerView.ViewHolder>(CMSSlideTabsDiffCallback()) {

    /**
     * Method to create a View Holder for the slice tab. Every slice tab will contain a FrameLayout which
     * will contain as a child the holder that [CMS] tool provide.
     *
     * @param parent [ViewGroup] parent to host the frame layout.
     * @return [RecyclerView.ViewHolder] that contain this frame layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return SliceTabsAdapterViewHolder(FrameLayout(parent.context).apply {
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        })
    }

    /**
     * Bind Method that will insert into the slice tab frame layout the [CMS] view holder provided.
     *
     * @param holder [RecyclerView.ViewHolder] of this adapter that is the container frame of the [CMS] holder.
     * @param position [Int] position of this container in the list.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holderFactory = CMS.holderFactory
        // The factory picks the type from the widget itself. The adapter does not override
        // getItemViewType, so every frame shares one view type.
        val viewType = holderFactory.getItemViewType(currentList[position])
        if (holder.itemView is ViewGroup) {
            (holder.itemView as ViewGroup).run {
                // A recycled frame still holds the previous tab's CMS view, so it is cleared
                // first; otherwise views would stack on top of each other.
                removeAllViews()
                // A fresh CMS holder is built on every bind, so the inner views are never reused.
                // Only the outer frame is recycled.
                val viewHolder =
                    CMS.holderFactory.getViewHolder(this, viewType, listener)
                // For any other holder type, the frame stays empty.
                if (viewHolder is CMSBaseHolder) {
                    addView(viewHolder.itemView)
                    viewHolder.bindViewHolder(
                        currentList[position],
                        holder.itemView.context,
                        null,
                        null,
                        0
                    )
                }
            }
        }
    }

}
