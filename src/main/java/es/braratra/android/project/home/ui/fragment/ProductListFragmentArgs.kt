package es.braratra.android.project.home.ui.fragment

import android.os.Bundle
import androidx.navigation.NavArgs

/** The arguments of productListFragment: the shop category whose products it lists. */
data class ProductListFragmentArgs(val productCategory: String) : NavArgs {

	companion object {
		@JvmStatic
		fun fromBundle(bundle: Bundle): ProductListFragmentArgs = ProductListFragmentArgs(bundle.getString("productCategory").orEmpty())
	}
}
