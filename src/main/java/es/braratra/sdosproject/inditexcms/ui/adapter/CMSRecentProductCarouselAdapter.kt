/*
 * Shows recent products in a carousel. Each row is inflated from one layout, forced to the given
 * column width and bound to the product at its position. Binding loads the carousel image when
 * there is one, and shows the price only when it is not empty. A click on a row's container turns
 * that product into a product link and passes it to the listener.
 */
package es.braratra.sdosproject.inditexcms.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import es.braratra.sdosproject.inditexcms.R
import es.braratra.sdosproject.inditexcms.entities.bo.CMSLinkBO
import es.braratra.sdosproject.inditexcms.entities.bo.CMSProductBO
import es.braratra.sdosproject.inditexcms.entities.bo.type.CMSLinkBOWidgetParams
import es.braratra.sdosproject.inditexcms.ui.adapter.holders.CMSBaseHolderListener
import es.braratra.sdosproject.inditexcms.util.imagemanager.CMSImageHelper

/**
 * Adapter used to populate the recent products carousel.
 *
 * @param horizontalSizeColumn, receives the width of each column.
 * @param data, list of recent products.
 *
 */
class CMSRecentProductCarouselAdapter(
    private val horizontalSizeColumn: Int,
    val data: List<CMSProductBO>,
    val listener: CMSBaseHolderListener?
) : RecyclerView.Adapter<CMSRecentProductCarouselAdapter.ViewHolder>() {

    override fun getItemCount() = data.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = with(holder) {
        val itemData = data[position]
        // A null or empty URL skips loading and clears the image view, so a recycled row does not
        // show a stale image.
        val imageUrl = itemData.carouselImageUrl
        if (!imageUrl.isNullOrEmpty()) {
            productImageView?.let { imageView -> CMSImageHelper.loadImage(imageUrl, imageView) }
        } else {
            productImageView?.setImageDrawable(null)
        }
        productNameView?.text = itemData.name
        // A null or empty price hides the price label, so a recycled row does not keep showing an
        // old price.
        itemData.price?.takeIf { it.isNotEmpty() }?.let {
            productPriceView?.text = itemData.price
            productPriceView?.isVisible = true
        } ?: run {
            productPriceView?.isVisible = false
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.cms_row_recent_item_carousel,
                parent,
                false
            )
        ).apply {
            // Sets the same fixed width on every row so the rows line up as equal columns.
            // Inflating with the parent gives the row layout params that can be changed.
            itemView.layoutParams.width = horizontalSizeColumn
        }
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Each view is looked up on first access and then cached. A missing id yields null, and
         * the bind step for that view is skipped.
         */
        val productImageView: ImageView? by lazy { itemView.findViewById(R.id.cms_item__image__product) }
        val containerView: ConstraintLayout? by lazy { itemView.findViewById(R.id.cms_item__container__parent) }
        val productNameView: TextView? by lazy { itemView.findViewById(R.id.cms_item__label__product_name) }
        val productPriceView: TextView? by lazy { itemView.findViewById(R.id.cms_item__label__product_price) }

        init {
            containerView?.setOnClickListener {
                val product = data[adapterPosition]

                // Builds a link of type productLink that carries only the product id. The other
                // two listener arguments are passed as null.
                val productBO = CMSLinkBO(
                    CMSLinkBOWidgetParams("productCarousel", "", "")
                )
                productBO.type = "productLink"
                productBO.productId = "${product.id}"
                listener?.onCMSItemClick(productBO, null, null)
            }
        }
    }
}
