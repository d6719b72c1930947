package es.braratra.sdosproject.inditexcms.ui.adapter

import androidx.recyclerview.widget.DiffUtil

import es.braratra.sdosproject.inditexcms.entities.bo.CMSWidgetBO

/**
 * [CMSSlideMarqueeDiffCallback] DiffCallback to compare two [CMSWidgetBO].
 */
class CMSSlideMarqueeDiffCallback : DiffUtil.ItemCallback<CMSWidgetBO>() {

    /**
     * Method to compare two [CMSWidgetBO] by their id.
     */
    override fun areItemsTheSame(oldItem: CMSWidgetBO, newItem: CMSWidgetBO): Boolean = oldItem.id == newItem.id

    /**
     * Method to compare contents of two [CMSWidgetBO].
     */
    override fun areContentsTheSame(oldItem: CMSWidgetBO, newItem: CMSWidgetBO): Boolean = oldItem == newItem
}
