/*
 * Shows one child of a switch-content widget at a time in a single container. bindWidget shows the
 * first child and records it as currentVisibleWidget, and a later onCheckedVisibilityNeeded
 * replaces it with the second child. Both paths go through bindWidgetChildren, which builds a
 * holder from CMS.holderFactory and binds it with this holder as its parent. The adapter from the
 * last bind is kept because the visibility callback does not receive one.
 */
package es.braratra.sdosproject.inditexcms.ui.adapter.holders

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import es.braratra.sdosproject.inditexcms.R
import es.braratra.sdosproject.inditexcms.entities.bo.CMSWidgetBO
import es.braratra.sdosproject.inditexcms.entities.bo.CMSWidgetSwitchContentBO
import es.braratra.sdosproject.inditexcms.initializer.CMS
import es.braratra.sdosproject.inditexcms.ui.adapter.CMSHomeDataAdapter

class CMSSwitchContentHolder(parent: ViewGroup, listener: CMSBaseHolderListener? = null) :
        CMSBaseHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.row_cms_widget_switch_content, parent, false),
        listener
    ) {

    override fun getViewToApplyShadowWidget(): ViewGroup? = mainContainer

    override fun getViewToApplyBackgroundWidget(): ViewGroup? = mainContainer

    override fun getViewToApplyMarginsWidget(): ViewGroup? = mainContainer

    override fun getViewToApplyPaddingWidget(): ViewGroup? = mainContainer

    override fun getViewToApplyDrawBorderWidget(): View? = mainContainer

    private val mainContainer = itemView.findViewById<ViewGroup>(R.id.cms_row__container__parent)

    var adapter: CMSHomeDataAdapter? = null

    override fun bindWidget(widgetBO: CMSWidgetBO, context: Context, adapter: CMSHomeDataAdapter?) {
        // Stored for onCheckedVisibilityNeeded, which has no adapter parameter.
        this.adapter = adapter
        mainContainer?.removeAllViews()
        // This is a safe cast, so any other widget type leaves the container empty.
        val switchContentBO = widgetBO as? CMSWidgetSwitchContentBO
        switchContentBO?.let { switchBO ->
            val childrenWidgets = switchBO.childrenWidgets
            // Null or empty children leave the container empty and currentVisibleWidget unchanged.
            if (!childrenWidgets.isNullOrEmpty()) {
                //Shows the first child
                val childWidget: CMSWidgetBO = childrenWidgets[0]
                switchBO.currentVisibleWidget = childWidget
                bindWidgetChildren(childWidget, context, adapter)
            }
        }
    }

    private fun bindWidgetChildren(bo: CMSWidgetBO, context: Context, adapter: CMSHomeDataAdapter?) {
        mainContainer?.also {
            val itemViewType = CMS.holderFactory.getItemViewType(bo)
            // The view type comes from the child widget itself. A result that is not a
            // CMSBaseHolder is neither added nor bound.
            val viewHolder = CMS.holderFactory.getViewHolder(
                it, itemViewType,
                listener
            )
            if (viewHolder is CMSBaseHolder) {
                mainContainer.addView(viewHolder.itemView)
                viewHolder.bindViewHolder(bo, context, adapter, this@CMSSwitchContentHolder, 0)
            }
        }
    }

    override fun onCheckedVisibilityNeeded() {
        // Views are cleared before the lookup, so if there are fewer than two children the
        // container ends up empty.
        mainContainer?.removeAllViews()
        val switchWidget = currentWidget as? CMSWidgetSwitchContentBO
        val widgetToShow = switchWidget?.childrenWidgets?.getOrNull(1) //Shows the second element
        widgetToShow?.let { childBO ->
            switchWidget?.currentVisibleWidget = childBO
            // This callback receives no context, so the row's own context and the stored adapter
            // are used.
            bindWidgetChildren(childBO, itemView.context, adapter)
        }
    }
}
