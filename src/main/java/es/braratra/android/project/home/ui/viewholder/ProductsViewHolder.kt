/*
 * A row with a horizontal product list. It starts hidden, and bind only sets the title, so other
 * code must show the row and set category.
 */
package es.braratra.android.project.home.ui.viewholder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.inditex.oyshotwu.R
import es.braratra.android.project.data.model.trainingClass.TrainingClassModuleBo
import products.ProductListAdapter

/** A home row of shop products; it shows once products have come ([progressView] is the row). */
class ProductsViewHolder(itemView: View, val productsAdapter: ProductListAdapter) : HomeViewHolder(itemView) {

	/**
	 * Both point at the row itself, so showing either one shows the whole row.
	 */
	val progressView: View? = itemView
	val view: View? = itemView
	val title: TextView? = itemView.findViewById(R.id.home_products__label__title)
	var category: String? = null
	/**
	 * Does nothing by default. "See all" also does nothing while category is null.
	 */
	var onSeeAll: (String) -> Unit = {}

	init {
		itemView.findViewById<RecyclerView>(R.id.home_products__list__items)?.apply {
			layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
			adapter = productsAdapter
		}
		itemView.findViewById<View>(R.id.home_products__label__see_all)?.setOnClickListener { category?.let(onSeeAll) }
		// Hidden until products have been loaded for it.
		itemView.visibility = View.GONE
	}

	override fun bind(bo: TrainingClassModuleBo, welcomeText: String) {
		title?.text = bo.title
	}
}
