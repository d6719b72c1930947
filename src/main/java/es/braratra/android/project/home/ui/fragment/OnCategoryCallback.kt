package es.braratra.android.project.home.ui.fragment

import androidx.fragment.app.FragmentManager
import es.braratra.android.project.data.model.stores.CollectionBo

/** The new home's product and collection rows ask their screen through this. */
interface OnCategoryCallback {
	fun getFragmentManager(): FragmentManager
	fun getCollectionsByCategoryId(collectionId: String): List<CollectionBo>
	/** "See all" of an exclusive products row: the product list of [productCategory]. */
	fun verExclusiveProducts(productCategory: String)
	/** Loads the products of [productCategory] into the row at [position]. */
	fun verProducts(position: Int, productCategory: String)
}
