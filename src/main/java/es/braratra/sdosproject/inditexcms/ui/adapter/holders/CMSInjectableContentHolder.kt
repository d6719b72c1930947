/*
 * Shows a CMS widget whose content comes from outside: binding passes the inflated container to
 * the holder listener, which fills it. Every styling getter returns that same container, so
 * shadow, border, background, margins and padding all go on the view that holds the injected
 * content. When the widget is nested, its height is set to wrap content unless it is a full-height
 * vertical slider.
 */
package es.braratra.sdosproject.inditexcms.ui.adapter.holders

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import es.braratra.sdosproject.inditexcms.R
import es.braratra.sdosproject.inditexcms.entities.bo.CMSWidgetBO
import es.braratra.sdosproject.inditexcms.ui.adapter.CMSHomeDataAdapter
import es.braratra.sdosproject.inditexcms.util.ViewUtils

open class CMSInjectableContentHolder(parent: ViewGroup, listener: CMSBaseHolderListener?) :
        CMSBaseHolder(LayoutInflater.from(parent.context)
                .inflate(R.layout.row_cms_widget_injectable_content, parent, false), listener) {

    val container: ViewGroup? = itemView.findViewById(R.id.row_cms_injectable_content__container__root)

    /**
     * True only when the parent's flex direction is not "column" (compared ignoring case, and a
     * null direction also counts) and the widget is in vertical slider mode. For example, a
     * vertical slider inside a row keeps its height.
     */
    private fun isFullHeightSlider(widget: CMSWidgetBO): Boolean {
        return !("column".equals(widget.parentFlexDirection, ignoreCase = true))
                && widget.isLayoutModeVerticalSlider
    }

    override fun getViewToApplyShadowWidget(): ViewGroup? {
        return container
    }

    override fun getViewToApplyDrawBorderWidget(): ViewGroup? {
        return container
    }

    override fun getViewToApplyBackgroundWidget(): ViewGroup? {
        return container
    }

    override fun getViewToApplyMarginsWidget(): ViewGroup? {
        return container
    }

    override fun getViewToApplyPaddingWidget(): ViewGroup? {
        return container
    }

    override fun bindWidget(widgetBO: CMSWidgetBO, context: Context, adapter: CMSHomeDataAdapter?) {

        // Nothing is drawn without both a listener and a container.
        listener?.let {
            container?.let { container ->
                it.fillWidgetInjectableContent(widgetBO, container)
            }
        }
    }

    override fun setViewHeightWhenChild(widget: CMSWidgetBO) {

        if (!isFullHeightSlider(widget)) {
            container?.let { container ->
                ViewUtils.setViewHeight(container, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
        }
    }
}
