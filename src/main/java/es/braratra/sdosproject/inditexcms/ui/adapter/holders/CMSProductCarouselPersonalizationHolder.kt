/*
 * Specialises the product carousel row for customizable carousels that fetch their own products.
 * On each bind with a CMSWidgetProductCarouselBO, it asks the holder listener for products, sets
 * up the Draft.js title and then lets the base carousel bind. The product callback updates the
 * shown list, the render flag and the widget's stored products. Padding is applied to the base
 * widget first and then to the title text.
 */
package es.braratra.sdosproject.inditexcms.ui.adapter.holders

import android.content.Context
import android.view.ViewGroup

import es.braratra.sdosproject.inditexcms.R
import es.braratra.sdosproject.inditexcms.entities.bo.CMSWidgetBO
import es.braratra.sdosproject.inditexcms.entities.bo.CMSWidgetProductCarouselBO
import es.braratra.sdosproject.inditexcms.entities.dto.CMSProductRequestDTO
import es.braratra.sdosproject.inditexcms.initializer.CMS
import es.braratra.sdosproject.inditexcms.ui.adapter.CMSHomeDataAdapter
import es.braratra.sdosproject.inditexcms.util.templates.getTemplates
import es.braratra.sdosproject.inditexdrafjsrender.views.DraftjsView

class CMSProductCarouselPersonalizationHolder(parent: ViewGroup, listener: CMSBaseHolderListener?) :
    CMSProductCarouselHolder(
        R.layout.row_cms_widget_product_carousel_customizable,
        parent,
        listener
    ) {

    private val titleTextDraftjsView: DraftjsView? = itemView.findViewById(R.id.cms_row__label__title_customizable)

    private fun setUpTitle(boCarrousel: CMSWidgetProductCarouselBO) {
        // Templates are built only when the title has data, so with no data both the text and the
        // templates passed on are null. No Draft.js listener is given for the title.
        val djsString = boCarrousel.customizableTitle?.data
        val templates = djsString?.let { getTemplates(listener, it) }
        titleTextDraftjsView?.setJsonData(
            djsString,
            null,
            templates,
            CMS.baseFontsUri,
            CMS.baseDefaultRegularFontUri,
            CMS.baseDefaultBoldFontUri,
            draftJsBehaviour,
            null,
            false
        )

    }

    override fun applyPaddingToWidget(view: ViewGroup) {
        super.applyPaddingToWidget(view)
        // Uses the view's current width and height, which are 0 if the view has not been laid out
        // yet.
        applyPaddingToText(itemView.context, titleTextDraftjsView, currentWidget.textStyles, view.width, view.height)
    }

    override fun bindViewHolder(
        bo: CMSWidgetBO?,
        context: Context,
        adapter: CMSHomeDataAdapter?,
        holder: CMSBaseHolder?,
        numberOfColumns: Int
    ) {
        if (bo is CMSWidgetProductCarouselBO) {
            listener?.onProductsNeeded(CMSProductRequestDTO.buildFrom(bo)) {
                // A null result is ignored. An empty list still updates the data but marks the row
                // as having nothing to render.
                it?.let {
                    updateDataList(currentWidget, it, context)
                    setHasDataToRender(!it.isNullOrEmpty())
                    bo.setProductList(it)
                }

            }
            setUpTitle(bo)
        }
        super.bindViewHolder(bo, context, adapter, holder, numberOfColumns)
    }

    override val parentView: ViewGroup? get() {
        return null
    }
}
