/*
 * Places tappable product markers over a showcase widget's image. bindWidget keeps the widget only
 * when it is a showcase and lets the parent holder bind the image. It then asks the listener to
 * filter the linked products and passes the result to setIcons. setIcons removes the markers it
 * added before, then adds one ImageView per product, positioned over the image by percentage
 * coordinates. Each marker shows a default or custom icon and sends a product link to the listener
 * when tapped.
 */
package es.braratra.sdosproject.inditexcms.ui.adapter.holders

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.ConstraintSet.BOTTOM
import androidx.constraintlayout.widget.ConstraintSet.END
import androidx.constraintlayout.widget.ConstraintSet.START
import androidx.constraintlayout.widget.ConstraintSet.TOP
import androidx.core.content.ContextCompat
import es.braratra.sdosproject.inditexcms.R
import es.braratra.sdosproject.inditexcms.entities.CMSUnitMeasurement
import es.braratra.sdosproject.inditexcms.entities.bo.CMSLinkBO
import es.braratra.sdosproject.inditexcms.entities.bo.CMSLinkedProductBO
import es.braratra.sdosproject.inditexcms.entities.bo.CMSWidgetBO
import es.braratra.sdosproject.inditexcms.entities.bo.CMSWidgetShowcaseBO
import es.braratra.sdosproject.inditexcms.entities.bo.type.CMSLinkBOWidgetParams
import es.braratra.sdosproject.inditexcms.ui.adapter.CMSHomeDataAdapter
import es.braratra.sdosproject.inditexcms.util.BitmapUtils
import es.braratra.sdosproject.inditexcms.util.imagemanager.CMSImageHelper
import es.braratra.sdosproject.inditexdrafjsrender.views.RenderHelper

class CMSShowcaseHolder(parent: ViewGroup, listener: CMSBaseHolderListener?) : CMSImageHolder(parent, listener),
     RenderHelper.DraftJsListener {

    private var showcaseWidget: CMSWidgetShowcaseBO? = null
    /**
     * Tracks the markers this holder added to itemView, so a later bind can remove them before
     * adding new ones.
     */
    private val markerViews = mutableListOf<View>()

    override fun bindWidget(widgetBO: CMSWidgetBO, context: Context, adapter: CMSHomeDataAdapter?) {
        if(widgetBO is CMSWidgetShowcaseBO)
            showcaseWidget = widgetBO

        super.bindWidget(widgetBO, context, adapter)

        // Markers are drawn only through this callback, so with a null listener setIcons is never
        // called.
        this.listener?.filterShowcases(showcaseWidget?.linkedProducts) { filteredProducts ->
            setIcons(mImageView, filteredProducts)
        }
    }

    private fun getIconHeight(): Int {
        // Uses the configured marker height unless it is null or empty, then falls back to the
        // custom icon's height converted to a string.
        val metricsValue = showcaseWidget?.markerIconSize?.height?.takeIf { it.isNotEmpty() } ?: showcaseWidget?.customMarkerIcon?.height?.toString()
        return CMSUnitMeasurement(metricsValue, true).value
    }

    private fun getIconWidth(): Int {
        val metricsValue = showcaseWidget?.markerIconSize?.width?.takeIf { it.isNotEmpty() } ?: showcaseWidget?.customMarkerIcon?.width?.toString()
        return CMSUnitMeasurement(metricsValue, true).value
    }

    private fun setIcons(imageView: View?,  linkedProducts: List<CMSLinkedProductBO>) {
        // Markers from a previous bind are removed before new ones are added.
        (itemView as? ViewGroup)?.let { parentView -> markerViews.forEach { parentView.removeView(it) } }
        markerViews.clear()

        if (linkedProducts.isNotEmpty() && imageView != null) {
            // New markers are added only when itemView is a ConstraintLayout; otherwise the old
            // markers are still removed but nothing replaces them.
            val constraint = itemView as? ConstraintLayout

            constraint?.let { constraintLayout ->
                val set = ConstraintSet()
                // Cloning copies the layout's current constraints, so applying the set later keeps
                // the other children's positions.
                set.clone(constraintLayout)

                linkedProducts.forEach {
                    // Destructuring takes the product id and its x and y percentages as the first
                    // three components.
                    val (productId, dimX, dimY) = it

                    val imageView2 = ImageView(imageView.context).apply {
                        id = View.generateViewId()
                    }

                    set.constrainWidth(imageView2.id, getIconWidth())
                    set.constrainHeight(imageView2.id, getIconHeight())

                    // Tying both sides of each axis to the image centres the marker within the
                    // image's bounds, so the biases below can shift it.
                    set.connect(imageView2.id, START, imageView.id, START)
                    set.connect(imageView2.id, END, imageView.id, END)
                    set.connect(imageView2.id, TOP, imageView.id, TOP)
                    set.connect(imageView2.id, BOTTOM, imageView.id, BOTTOM)

                    // Marker positions are given as percentages of the image
                    set.setHorizontalBias(imageView2.id, (dimX ?: 0f) / 100f)
                    // For example, x = 25 gives a bias of 0.25, a quarter of the way from the
                    // start edge; a null coordinate becomes 0, the start or top edge.
                    set.setVerticalBias(imageView2.id, (dimY ?: 0f) / 100f)

                    // The view is added before applyTo runs, so the set's constraints find it in
                    // the layout.
                    constraintLayout.addView(imageView2)
                    markerViews.add(imageView2)

                    // The bundled drawable is used when there is no custom icon or its path is
                    // empty.
                    if(showcaseWidget?.customMarkerIcon == null || showcaseWidget?.customMarkerIcon?.path.isNullOrEmpty()){
                        imageView2.setImageDrawable(ContextCompat.getDrawable(
                            imageView.context,
                            R.drawable.cms_ic_mark
                        ))
                    }
                    else{
                        val path = showcaseWidget?.customMarkerIcon?.path
                        if (path != null) {
                            val timestamp = showcaseWidget?.customMarkerIcon?.timestamp
                            // BitmapUtils.addTimestamp builds the image URL from the custom icon's
                            // path and timestamp.
                            val url = BitmapUtils.addTimestamp(path, timestamp)
                            url.let {
                                CMSImageHelper.loadImage(it, imageView2)
                            }
                        }
                    }

                    // productId is captured per marker, so each tap reports its own product
                    // together with the current widget's type, name and composition id.
                    imageView2.setOnClickListener {
                        val cmsLinkBO = CMSLinkBO(
                            CMSLinkBOWidgetParams(
                                this.currentWidget.type,
                                this.currentWidget.name,
                                this.currentWidget.compositionId
                            )
                        )
                        cmsLinkBO.type = "productLink"
                        cmsLinkBO.productId = productId
                        listener?.onCMSItemClick(cmsLinkBO, null, null)
                    }
                }

                // The constraints are applied once, after every marker has been added.
                set.applyTo(constraintLayout)
            }
        }
    }
}
