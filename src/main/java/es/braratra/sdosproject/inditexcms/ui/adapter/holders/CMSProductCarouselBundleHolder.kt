/*
 * Specialises the product carousel row for bundles. It inflates the bundle layout, uses one fixed
 * item layout whatever the view style, and returns no parent view. Tapping the remove-all label
 * sends the holder listener a link typed "removeAllRecent", built from the current widget's type,
 * name and composition id, with both extra arguments null.
 */
package es.braratra.sdosproject.inditexcms.ui.adapter.holders

import android.view.ViewGroup
import android.widget.TextView

import es.braratra.sdosproject.inditexcms.R
import es.braratra.sdosproject.inditexcms.entities.bo.CMSLinkBO
import es.braratra.sdosproject.inditexcms.entities.bo.CMSWidgetProductCarouselBO
import es.braratra.sdosproject.inditexcms.entities.bo.type.CMSLinkBOWidgetParams

class CMSProductCarouselBundleHolder(parent: ViewGroup, listener: CMSBaseHolderListener?) :
    CMSProductCarouselHolder(
        R.layout.row_cms_widget_product_carousel_bundle,
        parent,
        listener
    ) {

    private val labelRemoveAll: TextView? = itemView.findViewById(R.id.cms_row__label__remove_all)

    init {
        bindListeners()
    }

    /**
     * Attached once in init, so the label's click handler stays the same across binds.
     */
    private fun bindListeners() {
        labelRemoveAll?.setOnClickListener { onRemoveAllRecent() }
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

    override fun getRowLayoutResId(viewStyle: CMSWidgetProductCarouselBO.ViewStyle): Int {
        return R.layout.cms_row_item_carousel_bundle
    }
}
