/*
 * Specialises the product carousel row for a product-list style, with one item layout for every
 * view style and no parent view. A listener set once in init makes the remove-all label call
 * onRemoveAllRecent. That method sends a "removeAllRecent" link built from the current widget and
 * passes the widget's type as the second argument.
 */
package es.braratra.sdosproject.inditexcms.ui.adapter.holders

import android.view.ViewGroup
import android.widget.TextView

import es.braratra.sdosproject.inditexcms.R
import es.braratra.sdosproject.inditexcms.entities.bo.CMSLinkBO
import es.braratra.sdosproject.inditexcms.entities.bo.CMSWidgetProductCarouselBO
import es.braratra.sdosproject.inditexcms.entities.bo.type.CMSLinkBOWidgetParams

class CMSProductCarouselProductListHolder(parent: ViewGroup, listener: CMSBaseHolderListener?) :
    CMSProductCarouselHolder(
        R.layout.row_cms_widget_product_carousel_product_list,
        parent,
        listener
    ) {

    private val removeAllLabel: TextView? = itemView.findViewById(R.id.cms_row__label__remove_all)

    init {
        bindListeners()
    }

    private fun bindListeners() {
        removeAllLabel?.setOnClickListener { onRemoveAllRecent() }
    }

    /**
     * Public, so other code can send the same removal link without a tap.
     */
    fun onRemoveAllRecent() {
        listener?.onCMSItemClick(CMSLinkBO(
            CMSLinkBOWidgetParams(
                currentWidget.type,
                currentWidget.name,
                currentWidget.compositionId
            )
        ).apply {
            type = "removeAllRecent"
        }, currentWidget.type, null)
    }

    override val parentView: ViewGroup? get() {
        return null
    }

    override fun getRowLayoutResId(viewStyle: CMSWidgetProductCarouselBO.ViewStyle): Int {
        return R.layout.cms_row_item_carousel_product_list
    }

}
