package es.braratra.sdosproject.inditexcms.ui.adapter

import androidx.recyclerview.widget.DiffUtil

import es.braratra.sdosproject.inditexcms.entities.bo.CMSWidgetBO

/**
 * [CMSSlideTabsDiffCallback] DiffCallback to compare two [CMSWidgetBO].
 */
class CMSSlideTabsDiffCallback : DiffUtil.ItemCallback<CMSWidgetBO>() {

    /**
     * Method to compare two [CMSWidgetBO] by comparing them to the content.
     */
    override fun areItemsTheSame(oldItem: CMSWidgetBO, newItem: CMSWidgetBO): Boolean = oldItem == newItem

    /**
     * Method to compare contents of two [CMSWidgetBO].
     */
    override fun areContentsTheSame(oldItem: CMSWidgetBO, newItem: CMSWidgetBO): Boolean = oldItem == newItem
}
