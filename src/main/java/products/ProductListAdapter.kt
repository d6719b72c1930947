package products

import adapters.ForYouCardHolder
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.inditex.oyshotwu.R
import es.braratra.android.project.data.model.home.products.ProductVo
import media.MediaManager

/** What the product cards need from their screen: the media of the previews, and sharing a product. */
interface MediaProvider {
	fun getMediaManager(): MediaManager
	fun onSharePressed(productVo: ProductVo)
}

/**
 * The shop products of a home row, or of the product list's grid ([fillCell]: a card takes its
 * cell's width): image, name and price; the card's button shares the product.
 */
class ProductListAdapter(private val mediaProvider: MediaProvider, private val fillCell: Boolean = false) : ListAdapter<ProductVo, ForYouCardHolder>(
	object : DiffUtil.ItemCallback<ProductVo>() {
		override fun areItemsTheSame(oldItem: ProductVo, newItem: ProductVo) = oldItem.id == newItem.id
		override fun areContentsTheSame(oldItem: ProductVo, newItem: ProductVo) = oldItem == newItem
	}
) {

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ForYouCardHolder(parent).also {
		if (fillCell) it.itemView.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
	}

	override fun onBindViewHolder(holder: ForYouCardHolder, position: Int) {
		val vo = getItem(position)
		val product = vo.product
		val name = listOfNotNull(product?.name, product?.formattedPrice).joinToString(" · ")
		holder.show(name, product?.imageUrl.orEmpty(), holder.itemView.context.getString(R.string.home_share))
		holder.itemView.setOnClickListener { mediaProvider.onSharePressed(vo) }
		holder.action?.setOnClickListener { mediaProvider.onSharePressed(vo) }
	}
}
