/*
 * Stacks child widgets inside one container. Each child of a stacked widget gets its own holder
 * from CMS.holderFactory, whose view is added to the container and bound with this holder as its
 * parent. bindViewHolder guards the rebuild so that children are recreated only when needed. The
 * container receives the margin, padding, background, shadow and border styling.
 */
package es.braratra.sdosproject.inditexcms.ui.adapter.holders

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import es.braratra.sdosproject.inditexcms.R
import es.braratra.sdosproject.inditexcms.entities.bo.CMSWidgetBO
import es.braratra.sdosproject.inditexcms.entities.bo.CMSWidgetStackedBO
import es.braratra.sdosproject.inditexcms.initializer.CMS
import es.braratra.sdosproject.inditexcms.ui.adapter.CMSHomeDataAdapter
import es.braratra.sdosproject.inditexcms.util.ViewUtils

open class CMSStackedHolder(parent: ViewGroup, baseListener: CMSBaseHolderListener?) :
    CMSBaseHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.row_cms_widget_stacked, parent, false),
        baseListener
    ) {

    override fun shouldPropagateWidthToChildren(): Boolean = true

    override fun getViewToApplyShadowWidget(): ViewGroup? = mainContainer

    override fun getViewToApplyBackgroundWidget(): ViewGroup? = mainContainer

    override fun getViewToApplyMarginsWidget(): ViewGroup? = mainContainer

    override fun getViewToApplyPaddingWidget(): ViewGroup? = mainContainer

    override fun getViewToApplyDrawBorderWidget(): View? = mainContainer

    val mainContainer = itemView.findViewById<ViewGroup>(R.id.widget_stacked_main_container)

    override fun bindViewHolder(
        bo: CMSWidgetBO?,
        context: Context,
        adapter: CMSHomeDataAdapter?,
        holder: CMSBaseHolder?,
        position: Int
    ) {
        // Rebuilds only when the container is empty, the row has no tag, the tag differs from the
        // widget id, or the widget asks for a reload. A null widget is ignored, and the existing
        // children stay in place.
        if (bo != null && ((mainContainer?.childCount == 0 || itemView.tag == null) || itemView.tag != bo.id || bo.isNecessaryReloadWidget())) {
            super.bindViewHolder(bo, context, adapter, holder, position)
        }
    }

    open override fun bindWidget(widget: CMSWidgetBO, context: Context, adapter: CMSHomeDataAdapter?) {
        // Any other widget type leaves the container as it is.
        if (widget is CMSWidgetStackedBO) {
            mainContainer?.apply {
                // Clearing first keeps children from a previous bind from piling up.
                removeAllViews()
                widget.children.forEachIndexed { _, itemBO ->
                    val holderFactory = CMS.holderFactory
                    val viewHolder = holderFactory.getViewHolder(
                        this, holderFactory.getItemViewType(itemBO),
                        listener
                    )
                    // Only CMSBaseHolder results are added and bound. Every child binds at
                    // position 0 with this holder as its parent.
                    if (viewHolder is CMSBaseHolder) {
                        this.addView(viewHolder.itemView)
                        viewHolder.bindViewHolder(itemBO, context, adapter, this@CMSStackedHolder, 0)
                    }
                    // This runs after the child's own bind, so it overrides any height that bind
                    // chose and makes each child fill the container's height.
                    viewHolder.itemView.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                }
            }
        }
    }

    override fun setViewHeightWhenChild(widget: CMSWidgetBO) {
        // In vertical-slider mode the container keeps its height; otherwise it wraps the stacked
        // children.
        if (!widget.isLayoutModeVerticalSlider()) {
            ViewUtils.setViewHeight(mainContainer, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }
}
