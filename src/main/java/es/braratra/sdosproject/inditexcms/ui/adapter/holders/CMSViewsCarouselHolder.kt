/*
 * Binds a carousel widget made of CMS views into a row inflated from row_cms_widget_view_carousel,
 * leaving the carousel mechanics to CMSCarouselBaseHolder. bindWidget stores the widget, lets the
 * base class bind it, then renders the widget's call-to-action text as the title. The overridden
 * getters tell the base class which recycler, indicator container and styling container to use,
 * and getAdapter builds the adapter from the widget's views. Taps on the title text come back
 * through the DraftJsListener callback.
 */
package es.braratra.sdosproject.inditexcms.ui.adapter.holders

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import es.braratra.sdosproject.inditexcms.R
import es.braratra.sdosproject.inditexcms.entities.bo.CMSDraftJsDataBO
import es.braratra.sdosproject.inditexcms.entities.bo.CMSViewBO
import es.braratra.sdosproject.inditexcms.entities.bo.CMSWidgetBO
import es.braratra.sdosproject.inditexcms.entities.bo.CMSWidgetViewsCarouselBO
import es.braratra.sdosproject.inditexcms.entities.bo.type.CMSLinkBOWidgetParams
import es.braratra.sdosproject.inditexcms.initializer.CMS
import es.braratra.sdosproject.inditexcms.ui.adapter.CMSHomeDataAdapter
import es.braratra.sdosproject.inditexcms.ui.adapter.CMSViewCarouselAdapter
import es.braratra.sdosproject.inditexcms.util.processDJSClick
import es.braratra.sdosproject.inditexcms.util.ViewUtils
import es.braratra.sdosproject.inditexcms.util.templates.getTemplates
import es.braratra.sdosproject.inditexdrafjsrender.entities.DJSEntityData
import es.braratra.sdosproject.inditexdrafjsrender.views.DraftjsView
import es.braratra.sdosproject.inditexdrafjsrender.views.RenderHelper

class CMSViewsCarouselHolder(
    val parent: ViewGroup,
    listener: CMSBaseHolderListener?
) : CMSCarouselBaseHolder(
    R.layout.row_cms_widget_view_carousel,
    parent,
    listener
), RenderHelper.DraftJsListener {
    /**
     * Last accepted widget; before any bind, getAdapter returns null and dataList returns an empty
     * list.
     */
    var widget: CMSWidgetViewsCarouselBO? = null

    //region views
    private val mainContainer: ViewGroup? = itemView.findViewById(R.id.cms_row__container__parent)
    /**
     * Each view is looked up once and may be null if the layout lacks the id, so every use is a
     * safe call.
     */
    private val titleView: DraftjsView? = itemView.findViewById(R.id.cms_row__label__title)
    private val recycler: RecyclerView? = itemView.findViewById(R.id.cms_row__container__recycler)
    private val indicatorContainer: ViewGroup? = itemView.findViewById(R.id.cms_row__container__indicator)
    //endregion

    //region callbacks
    private fun drawTitle(bo: CMSDraftJsDataBO?) {
        // A null title hides the title view.
        run {
            val data = bo?.data
            // Blank text counts as missing, so whitespace-only data also hides the title.
            if (!data.isNullOrBlank()) {
                // Passing this as the listener sends taps on the rendered text to onDraftJsClick.
                titleView?.setJsonData(
                    data,
                    this,
                    getTemplates(listener, data),
                    CMS.baseFontsUri,
                    CMS.baseDefaultRegularFontUri,
                    CMS.baseDefaultBoldFontUri,
                    draftJsBehaviour,
                    null,
                    false
                )
                ViewUtils.setVisible(true, titleView)
            } else {
                ViewUtils.setVisible(false, titleView)
            }
        }
    }

    override fun bindWidget(widget: CMSWidgetBO, context: Context, adapter: CMSHomeDataAdapter?) {
        // Other widget types are ignored and the stored widget stays unchanged.
        if (widget !is CMSWidgetViewsCarouselBO) return

        // The recycler keeps its first adapter, so another widget needs it cleared.
        if (this.widget !== widget) recycler?.adapter = null
        // Assigned before the base binding because getAdapter and dataList read this field.
        this.widget = widget
        super.bindWidget(widget, context, adapter)

        drawTitle(widget.callToActionText)
    }
    //endregion

    //region CMSCarouselBaseHolder
    override fun getAdapter(finalData: List<*>, columnSize: Int, viewAllCategoryId: String?): RecyclerView.Adapter<*>? {
        // finalData is not used: the adapter always gets the stored widget's views, and the link
        // parameters carry its type, name and compositionId.
        return widget?.let {
            CMSViewCarouselAdapter(it.views, listener, columnSize, viewAllCategoryId, CMSLinkBOWidgetParams(it.type, it.name, it.compositionId))
        }
    }

    override val dataList: List<*> get() {
        return widget?.views ?: emptyList<CMSViewBO>()
    }

    override val loadingView: View? get() {
        return null
    }

    override val parentView: ViewGroup? get() {
        return mainContainer
    }

    override val recyclerView: RecyclerView? get() {
        return recycler
    }

    override val viewToAddDescriptionLabel: DraftjsView? get() {
        return null
    }

    override val viewToAddPagerIndicator: ViewGroup? get() {
        return indicatorContainer
    }

    /**
     * Background, border, margins, padding, arrows and shadow all go on the same parent container.
     */
    override fun getViewToApplyBackgroundWidget(): ViewGroup? {
        return mainContainer
    }

    override fun getViewToApplyDrawBorderWidget(): View? {
        return mainContainer
    }

    override fun getViewToApplyMarginsWidget(): ViewGroup? {
        return mainContainer
    }

    override fun getViewToApplyPaddingWidget(): ViewGroup? {
        return mainContainer
    }

    override val viewToDisplayComponentArrows: ViewGroup? get() {
        return mainContainer
    }

    override fun getViewToApplyShadowWidget(): ViewGroup? {
        return mainContainer
    }
    //endregion

    //region DraftJsListener
    override fun onDraftJsClick(data: DJSEntityData?) {
        // Forwards the tapped entity together with the base class's currentWidget.
        processDJSClick(data, listener, currentWidget)
    }
    //endregion
}
