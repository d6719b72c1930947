/*
 * Navigation to the product list of a shop category.
 */
package es.braratra.android.project.home.ui.fragment

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import com.inditex.oyshotwu.R

/** The product list of a shop category (ProductListFragment). */
data class ProductsDirections(val productCategory: String) : NavDirections {
	override val actionId: Int get() = R.id.productListFragment
	/**
	 * The key must match the one ProductListFragmentArgs.fromBundle reads, or the list gets an
	 * empty category.
	 */
	override val arguments: Bundle get() = bundleOf("productCategory" to productCategory)
}
