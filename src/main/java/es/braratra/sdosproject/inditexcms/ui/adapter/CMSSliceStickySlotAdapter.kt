/*
 * Supplies the slot rows of a sticky slice and diffs the submitted widget list with
 * CMSSliceStickyDiffCallback. Each row is inflated from one slot layout with the click listener
 * attached. Binding passes the holder the whole sticky widget and the row position, not the list
 * item at that position.
 */
package es.braratra.sdosproject.inditexcms.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter

import es.braratra.sdosproject.inditexcms.R
import es.braratra.sdosproject.inditexcms.entities.bo.CMSWidgetBO
import es.braratra.sdosproject.inditexcms.entities.bo.CMSWidgetSliceStickyBO
import es.braratra.sdosproject.inditexcms.ui.adapter.holders.CMSBaseHolder
import es.braratra.sdosproject.inditexcms.ui.adapter.holders.CMSBaseHolderListener
import es.braratra.sdosproject.inditexcms.ui.adapter.holders.CMSSliceStickySlotHolder
import es.braratra.sdosproject.inditexcms.ui.adapter.holders.CMSSliceStickyDiffCallback

internal class CMSSliceStickySlotAdapter(
    private val widget : CMSWidgetSliceStickyBO,
    private val context : Context,
    private val cmsHomeAdapter: CMSHomeDataAdapter?,
    private val parentWidgetHolder: CMSBaseHolder?,
    private val columnWidth: Int,
    private val listener: CMSBaseHolderListener?
) : ListAdapter<CMSWidgetBO, CMSSliceStickySlotHolder>(CMSSliceStickyDiffCallback()) {

    override fun onBindViewHolder(holder: CMSSliceStickySlotHolder, position: Int) {
        // The submitted list only sets how many rows there are; the item at each position is never
        // read here.
        holder.bind(widget, position, context, cmsHomeAdapter, parentWidgetHolder, columnWidth)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CMSSliceStickySlotHolder {
        return CMSSliceStickySlotHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.row_cms_widget_slice_sticky_slot, parent, false),
            listener
        )
    }
}
