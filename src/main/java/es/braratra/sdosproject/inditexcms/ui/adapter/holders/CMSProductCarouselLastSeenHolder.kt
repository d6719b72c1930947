/*
 * Specialises the product carousel row for recently seen products, with its own row and item
 * layouts, no parent view and no description label. The remove-all label gets a click handler in
 * init and a replacement on every bindViewHolder, set before the base binding runs. Both handlers
 * send a "removeAllRecent" link built from the current widget, but only the replacement passes the
 * bound widget's type as the second argument.
 */
package es.braratra.sdosproject.inditexcms.ui.adapter.holders

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView

import es.braratra.sdosproject.inditexcms.R
import es.braratra.sdosproject.inditexcms.entities.bo.CMSLinkBO
import es.braratra.sdosproject.inditexcms.entities.bo.CMSWidgetBO
import es.braratra.sdosproject.inditexcms.entities.bo.CMSWidgetProductCarouselBO
import es.braratra.sdosproject.inditexcms.entities.bo.type.CMSLinkBOWidgetParams
import es.braratra.sdosproject.inditexcms.ui.adapter.CMSHomeDataAdapter
import es.braratra.sdosproject.inditexdrafjsrender.views.DraftjsView

class CMSProductCarouselLastSeenHolder(parent: ViewGroup, listener: CMSBaseHolderListener?) :
    CMSProductCarouselHolder(
        R.layout.row_cms_widget_recent_product_carousel,
        parent,
        listener
    ) {

    private val deleteAllLabel: TextView? = itemView.findViewById(R.id.cms_row__label__remove_all)

    init {
        bindListeners()
    }

    private fun bindListeners() {
        deleteAllLabel?.setOnClickListener { onRemoveAllRecent() }
    }

    private fun onRemoveAllRecent() {
        listener?.onCMSItemClick(CMSLinkBO(
            CMSLinkBOWidgetParams(
                currentWidget.type,
                currentWidget.name,
                currentWidget.compositionId
            )
        ).apply {
            type = "removeAllRecent"
        }, null, null)
    }

    override val parentView: ViewGroup? get() {
        return null
    }

    /**
     * The view style is ignored, and every item uses the recent-item layout.
     */
    override fun getRowLayoutResId(viewStyle: CMSWidgetProductCarouselBO.ViewStyle): Int {
        return R.layout.cms_row_recent_item_carousel
    }

    /**
     * Offers no view for a description label.
     */
    override val viewToAddDescriptionLabel: DraftjsView? get() {
        return null
    }

    override fun bindViewHolder(
        bo: CMSWidgetBO?,
        context: Context,
        adapter: CMSHomeDataAdapter?,
        holder: CMSBaseHolder?,
        numberOfColumns: Int
    ) {
        // Overrides the handler set in init, so after the first bind, taps carry bo?.type. That
        // value is null when bo is null.
        deleteAllLabel?.setOnClickListener {
            val linkBO = CMSLinkBO(
                CMSLinkBOWidgetParams(
                    currentWidget.type,
                    currentWidget.name,
                    currentWidget.compositionId
                )
            ).apply {
               type = "removeAllRecent"
            }
            listener?.onCMSItemClick(linkBO, bo?.type, null)
        }
        super.bindViewHolder(bo, context, adapter, holder, numberOfColumns)
    }

}
