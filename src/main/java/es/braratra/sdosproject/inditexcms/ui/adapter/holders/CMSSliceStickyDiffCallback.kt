package es.braratra.sdosproject.inditexcms.ui.adapter.holders

import androidx.recyclerview.widget.DiffUtil
import es.braratra.sdosproject.inditexcms.entities.bo.CMSWidgetBO

/**
 * Slots of a sticky slice are the same item when their widget ids match.
 */
internal class CMSSliceStickyDiffCallback : DiffUtil.ItemCallback<CMSWidgetBO>() {
    override fun areItemsTheSame(oldItem: CMSWidgetBO, newItem: CMSWidgetBO): Boolean = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: CMSWidgetBO, newItem: CMSWidgetBO): Boolean = oldItem == newItem
}
